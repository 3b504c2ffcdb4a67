package com.taldevo.webphone.setup;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Base Setup Fragment with setup state support.
 */
public abstract class SetupFragment extends Fragment {

    /**
     * Weak, so the fragment never keeps the state alive. get() returns null once it is collected.
     */
    protected WeakReference<SetupState> setupState;

    /**
     * Set setup state.
     *
     * @param state setup state.
     */
    public void setSetupState(SetupState state) {
        this.setupState = new WeakReference<>(state);
    }
}
