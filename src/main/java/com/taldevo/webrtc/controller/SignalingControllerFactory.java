/*
 * Builds a controller bound to the given event listener, for callers that do not construct one
 * directly.
 */
package com.taldevo.webrtc.controller;

import androidx.annotation.NonNull;

import com.taldevo.webrtc.apprtc.AppRtcClient;

public interface SignalingControllerFactory {
    @NonNull
    BaseSignalingController createController(@NonNull AppRtcClient.AppRtcClientEvents events);

}
