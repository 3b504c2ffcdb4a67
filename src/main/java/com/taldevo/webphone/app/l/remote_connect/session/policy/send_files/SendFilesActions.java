/*
 * Presenter contract for a dialog whose one user action confirms sending files.
 */
package com.taldevo.webphone.app.l.remote_connect.session.policy.send_files;

import app.dialog2.Presenter;

public interface SendFilesActions extends Presenter {
    /**
     * Confirm the send
     */
    void confirmSend();
}
