/*
 * Lifecycle contract with start and stop, plus attaching a ScreenView.
 */
package com.taldevo.webphone.app.main.base.ui;

import org.jetbrains.annotations.NotNull;

public interface Presenter {
    public void start();

    public void stop();

    void attachView(@NotNull ScreenView view);
}
