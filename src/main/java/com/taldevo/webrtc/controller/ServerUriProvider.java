/*
 * Supplies the base server URI that the controller reads on each connect.
 */
package com.taldevo.webrtc.controller;

import android.net.Uri;

public interface ServerUriProvider {
    Uri getServerUri();
}
