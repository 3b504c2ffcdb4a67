package com.taldevo.webphone.app.flow.remote_connect.boarding.intro;

import com.taldevo.webphone.app.main.base.ui.ScreenView;

/**
 * Define the intro screen presenter
 */
public interface RemoteIntroPresenter extends ScreenView {
    /**
     * Cancel
     */
    void onCancel();

    /**
     * Skip
     */
    void onSkip();
}
