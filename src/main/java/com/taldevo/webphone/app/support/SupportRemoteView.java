package com.taldevo.webphone.app.support;

import android.graphics.Point;

import com.taldevo.webrtc.ConnectParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View for the remote support session. showMessage accepts null, while setCursorPosition and
 * showSession need non-null arguments.
 */
public interface SupportRemoteView {
    /**
     * Show connected to support session.
     */
    void showConnected();

    /**
     * Show loading.
     */
    void showLoading();

    /**
     * Hide support view.
     */
    void hideSupport();

    /**
     * Show message.
     *
     * @param message - show given message.
     */
    void showMessage(@Nullable String message);

    /**
     * Set cursor position.
     *
     * @param point - given point.
     */
    void setCursorPosition(@NotNull Point point);

    /**
     * Show session.
     *
     * @param params - connection params.
     */
    void showSession(@NotNull ConnectParams params);
}
