/*
 * Decides whether the feed's error state can be recovered from, by checking the current auth state
 * and the setup permission state on each call.
 */
package com.taldevo.webphone.renriTro.logic;

import android.content.Context;

import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.renriTro.logic.error.ErrorCondition;

import app.boarding.wiring.BoardingFactory;

public class RenriTroAvailability implements ErrorCondition {

    /**
     * Returns false only when the feature is available and its setup permissions are missing. If
     * the feature is unavailable, permissions do not block recovery.
     */
    private boolean arePermissionsSatisfied(SetupPermissions permissionsProvider) {
        if (permissionsProvider.hasSetupPermissions()) {
            return true;
        }

        if (!permissionsProvider.isFeatureAvailable()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isRecoverable() {
        // Uses the application singleton's context. If no context is available, recovery is
        // reported as impossible.
        Context context = WebPhoneApplication.Companion.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }

        // A new session store is built on every call, so the result reflects the current
        // permission state.
        SetupPermissions permissionsProvider = BoardingFactory.createSessionStore(context);

        // Both the auth check and the permission check must pass for the condition to count as
        // recoverable.
        return AuthStateManager.getInstance(context).getCurrentState().isAuthorized()
                && arePermissionsSatisfied(permissionsProvider);
    }
}
