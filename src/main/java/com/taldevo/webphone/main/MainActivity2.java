/*
 * Hosts the main screen and, on each resume, decides whether the user must first go through
 * SetupActivity. Setup is required when the user is unauthorized, when either onboarding flag is
 * unset, when a battery-optimization exemption is needed under its flag, or when the service
 * restriction check fails. Otherwise the activity hands the launch intent to a web link processor
 * and shows ConnectedFragment while the session is connecting or connected, or ConnectToPcFragment
 * in any other state. It then handles an optional permission-request bundle and refreshes the push
 * token and device name. Session changes from SessionFacadeImpl re-run the fragment choice.
 * Pairing passes a camera permission check before opening WebRTCPairingActivity.
 */
package com.taldevo.webphone.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hp.quickdrop.R;
import com.taldevo.common.services.permissions.BatteryOptimizationPermission;
import com.taldevo.log.Logger;
import com.taldevo.report.analytics.Analytics;
import com.taldevo.utils.ServiceRestrictionUtils;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationServices.FragmentUtils;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.boarding.logic.PairingHandler;
import com.taldevo.webphone.pairing.PairingUriProcessor;
import com.taldevo.webphone.pairing.WebLinkUriProcessor;
import com.taldevo.webphone.pairing.WebRTCPairingActivity;
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.session.NameProvider;
import com.taldevo.webphone.session.SessionFacadeImpl;
import com.taldevo.webphone.setup.DeviceNameUpdateFlow;
import com.taldevo.webphone.setup.OnboardingAnalytics;
import com.taldevo.webphone.setup.SetupActivity;
import com.taldevo.webphone.setup.SetupPermissions;
import com.taldevo.webphone.utils.ActivityHelper;
import com.taldevo.webrtc.WebRtcSessionController;
import analytics.AnalyticsProvider;
import app.boarding.wiring.BoardingFactory;

import me.pushy.sdk.Pushy;

/**
 * main activity.
 * responsible for navigating to ConnectToPCFragment
 * and Connected fragment.
 */
public class MainActivity2 extends FragmentActivity {

    public static final int REQUEST_CODE_UNUSED = 4;
    /**
     * Keys read from the intent's "bundle" extra: a boolean flag asking for a permission request,
     * and the permission's name.
     */
    public static final String EXTRA_REQUEST_PERMISSION = "requestPermission";
    public static final String EXTRA_REQUEST_PERMISSION_NAME = "requestPermissionName";
    private static final String TAG = "MainActivity";
    /**
     * Request codes that route results in onActivityResult and onRequestPermissionsResult.
     */
    private static final int REQUEST_SETUP = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final int REQUEST_PAIRING = 3;
    /**
     * Created in onCreate, attached in onResume and detached in onPause.
     */
    private SessionFacadeImpl sessionState;
    private NameProvider.ReadyListener sessionListener;
    private PairingUriProcessor pairingHandler;
    /**
     * Unregistered and cleared in onPause whenever it is set.
     */
    private BroadcastReceiver broadcastReceiver;
    private Analytics analytics;
    private SetupPermissions deviceChecker;

    public MainActivity2() {
        sessionListener
                = () -> onSessionStateChanged();
    }

    private void startPairingActivity() {
        Intent intent = new Intent(MainActivity2.this, WebRTCPairingActivity.class);
        intent.putExtra("EXTRAS_SHOW_TITLE", true);
        intent.putExtra("EXTRAS_SHOW_DIALOG", true);
        // The result returns to onActivityResult under REQUEST_PAIRING.
        startActivityForResult(intent, REQUEST_PAIRING);
    }

    /**
     * Returns early when FragmentUtils.containsFragment reports this fragment. Otherwise it
     * reveals the placeholder and replaces its content. Only animated adds go on the back stack,
     * so the non-animated switches made by showMainFragment are not undone by Back.
     */
    private void addFragment(final Fragment fragment, boolean animate) {
        if (FragmentUtils.containsFragment(this, fragment)) {
            return;
        }
        findViewById(R.id.fragmentPlaceHolder).setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right)
                    .addToBackStack(null);
        }
        transaction.replace(R.id.fragmentPlaceHolder, fragment).commit();
        Logger.log(TAG, "AddFragment: " + fragment.getClass().getSimpleName());
    }

    /**
     * Requests the named permission with request code 0 only when the bundle flag is true and the
     * OS is API 23 or newer; on older versions nothing is requested. The result arrives in
     * onRequestPermissionsResult, which finishes the activity when the same flag is set.
     */
    private void handleBundleExtras(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            Logger.log(TAG, "got bundle");
            boolean requestPermission = bundle.getBoolean(EXTRA_REQUEST_PERMISSION, false);
            String permissionName = bundle.getString(EXTRA_REQUEST_PERMISSION_NAME);
            if (requestPermission) {
                Logger.log(TAG, "requesting permission");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{
                            permissionName,
                    }, 0);
                }
            }
        }
    }

    /**
     * With the savta flag on, a permission is needed when the service is not allowed; with it off,
     * the restriction check, called with true, decides.
     */
    private static boolean needsCameraPermission(Context ctx, FeatureFlags flags) {
        if (flags.isSavtaEnabled()) {
            return !ServiceRestrictionUtils.isServiceAllowed(ctx);
        }

        return ServiceRestrictionUtils.isServiceRestricted(ctx, true);
    }

    /**
     * Evaluated left to right with short-circuiting: the first true condition sends the user to
     * setup. The battery check counts only when its feature flag is enabled.
     */
    private static boolean needsSetup(Context context) {
        AuthStateManager authStateManager = AuthStateManager.getInstance(context);
        FeatureFlags flags = FeatureFlagsAccessor.get(context);
        return !authStateManager.getCurrentState().isAuthorized()
                || !AppPreferences.isSimplePermissionsOnboarding(context)
                || !AppPreferences.isWelcomeOnboardingDone(context)
                || (flags.isPermissionsBatteryOptimizationEnabled()
                        && BatteryOptimizationPermission.isRequired(context))
                || needsCameraPermission(context, flags);
    }

    private void onSessionStateChanged() {
        Logger.log(TAG, "session state change");
        showMainFragment();
    }

    private void processIntent() {
        // Uses the activity's current intent as returned by getIntent().
        pairingHandler.handleIntent(getApplicationContext(), getIntent());
    }

    private void trackSetupStep(String step) {
        OnboardingAnalytics.reportOnboardingStep(this.analytics, step);
    }

    private void startSetupActivity() {
        Intent intent = new Intent(this, SetupActivity.class);
        startActivityForResult(intent, REQUEST_SETUP);
    }

    /**
     * CONNECTED and CONNECTING both map to ConnectedFragment, and every other state maps to
     * ConnectToPcFragment. The type check keeps repeated calls, from each resume and each state
     * change, from replacing a fragment of the same type already on screen. The analytics step is
     * reported only when the connect screen is actually added.
     */
    private void showMainFragment() {
        WebRtcSessionController.SessionState state = sessionState.getState();
        if (state == WebRtcSessionController.SessionState.CONNECTED
                || state == WebRtcSessionController.SessionState.CONNECTING) {
            if (!FragmentUtils.containsFragmentType(this, ConnectedFragment.class)) {
                addFragment(new ConnectedFragment(), false);
            }
        } else {
            if (!FragmentUtils.containsFragmentType(this, ConnectToPcFragment.class)) {
                trackSetupStep("Connect to PC");
                addFragment(new ConnectToPcFragment(), false);
            }
        }
    }

    /**
     * Called from ConnectToPcFragment's pair button. With camera access it opens the scanner
     * directly; without it, it asks for CAMERA and continues in onRequestPermissionsResult under
     * REQUEST_CAMERA_PERMISSION.
     */
    public void startPairing() {
        Logger.log(TAG, "startPairing");
        if (deviceChecker.hasCameraAccess()) {
            Logger.log(TAG, "Start Scanning");
            startPairingActivity();
        } else {
            Logger.log(TAG, "request Camera Permissions");
            trackSetupStep("Connect to PC - requesting camera permissions");
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION
            );
        }
    }

    /**
     * A setup that does not return RESULT_OK closes the activity. A successful pairing stores the
     * paired sid as the pairing token, as the boarding screen does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and pairing results other than RESULT_OK, are ignored.
        if (requestCode == REQUEST_SETUP) {
            if (resultCode == RESULT_OK) {
                showMainFragment();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_PAIRING && resultCode == RESULT_OK) {
            new DefaultPairingStore().setToken(data.getStringExtra(PairingHandler.EXTRA_PAIRED_SID));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupOrientation(this);
        Logger.log(TAG, "onCreate");
        setContentView(R.layout.main_activity);
        // Created once per activity creation; processIntent depends on it.
        this.pairingHandler
                = new WebLinkUriProcessor(new ServiceSessionController(getApplicationContext()));
        this.analytics = AnalyticsProvider.get(this);
        this.sessionState = new SessionFacadeImpl();
        // Starts Pushy's listener each time the activity is created.
        Pushy.listen(this);
        // Answers the camera access question asked in startPairing.
        this.deviceChecker = BoardingFactory.createSessionStore(getApplicationContext());
    }

    @Override
    protected void onPause() {
        Logger.log(TAG, "onPause");
        // Pairs with the attach in onResume, so session changes are not delivered while the
        // activity is paused.
        sessionState.detach();

        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        Logger.log(TAG, "onRequestPermissionsResult");
        // When the activity was opened only to request a permission, it finishes on any result,
        // including a denial. Calling finish does not return, so the camera check below still
        // runs.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            Logger.log(TAG, "got bundle");
            boolean requestPermission = bundle.getBoolean(EXTRA_REQUEST_PERMISSION, false);
            if (requestPermission) {
                finish();
            }
        }
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // Only a single granted result opens the scanner. A denial, or an empty array from a
        // cancelled request, does nothing.
        if ((grantResults.length == 1)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            startPairingActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
        // Attached on every resume, before the setup decision.
        sessionState.attach(sessionListener);
        // After setup, onActivityResult shows the main fragment on RESULT_OK, and the setup check
        // runs again when the activity next resumes.
        if (needsSetup(this)) {
            startSetupActivity();
        } else {
            processIntent();
            showMainFragment();
            handleBundleExtras(getIntent());
            PushTokenUpdater.refreshPushToken(this);
            DeviceNameUpdateFlow.updateDeviceName(this);
        }
    }
}
