/*
 * View contract for the remote intro screen: shows intro content and receives its
 * RemoteIntroPresenter.
 */
package com.taldevo.webphone.app.flow.remote_connect.boarding.intro;

import com.taldevo.webphone.app.main.base.ui.Presenter;

import org.jetbrains.annotations.NotNull;

/**
 * Define the intro screen view
 */
public interface RemoteIntroView extends Presenter {
    void showIntroContent();

    void setPresenter(@NotNull RemoteIntroPresenter presenter);
}
