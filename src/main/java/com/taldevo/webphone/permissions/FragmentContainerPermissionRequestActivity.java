/*
 * Hosts one setup fragment whose class name comes from the launching intent, shown over the lock
 * screen with the screen kept on. The fragment is built reflectively. If it is a SetupFragment, it
 * receives the SetupState passed as a Parcelable extra. refreshState, the SetupRefreshListener
 * callback, closes the activity once that state says accessibility is skipped.
 */
package com.taldevo.webphone.permissions;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hp.quickdrop.R;
import com.taldevo.utils.Reflection;
import com.taldevo.webphone.setup.SetupFragment;
import com.taldevo.webphone.setup.SetupRefreshListener;
import com.taldevo.webphone.setup.SetupState;

public class FragmentContainerPermissionRequestActivity extends FragmentActivity implements SetupRefreshListener {
    private SetupState setupState;

    @Override
    public void refreshState() {
        // setupState stays null when the fragment is not a SetupFragment, so in that case
        // refreshState never finishes the activity.
        if (setupState != null && setupState.isSkipAccessibility()) {
            finish();
        }
    }

    public static class ExtraKeys {
        public static final String setupFragmentKey = "setupFragment";
        public static final String setupStateKey = "setupState";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.permission_request_activity);

        String fragmentClassName = getIntent().getStringExtra(ExtraKeys.setupFragmentKey);
        Fragment setupFragment;
        try {
            // Either checked reflection exception is rethrown as a RuntimeException, so a class
            // that cannot be instantiated ends onCreate with an exception.
            setupFragment = (Fragment) Reflection.forName(fragmentClassName).newInstance();
            if (setupFragment instanceof SetupFragment) {
                setupState = getIntent().getParcelableExtra(ExtraKeys.setupStateKey);
                ((SetupFragment) setupFragment).setSetupState(setupState);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException(e);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        findViewById(R.id.frameLayoutFragmentPlaceHolder).setVisibility(View.VISIBLE);
        transaction.replace(R.id.frameLayoutFragmentPlaceHolder, setupFragment);
        // Because the transaction is on the back stack, the first Back press pops the fragment
        // rather than closing the activity.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
