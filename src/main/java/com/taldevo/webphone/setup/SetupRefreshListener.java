package com.taldevo.webphone.setup;

/**
 * Interface for a listener to refresh setup state.
 */
public interface SetupRefreshListener {

    /**
     * <p>
     * Refresh setup state and advance whenever possible to the next state.
     *
     * This method should be called whenever any state is changed that may lead to a change
     * in setup state.
     * </p>
     */
    void refreshState();
}
