package com.taldevo.webphone.boarding;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AppLauncher;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.applicationFeatures.ResourceFeatureSource;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.boarding.logic.BoardingStageStore;
import com.taldevo.webphone.boarding.view.MainActivity;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Puts the boarding flow where a test starts: stages done as the app stores them, the anonymous
 * session as the sign-in stores it, and permission answers as Android delivers them.
 */
final class BoardingFlow {
    /** Held so the stored session stays the one the launched presenter reads. */
    private static AuthStateManager session;

    private BoardingFlow() {
    }

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    static void done(BoardingStageStore.BoardingStage... stages) {
        BoardingStageStore store = new BoardingStageStore(context());
        for (BoardingStageStore.BoardingStage stage : stages) {
            store.markStageCompleted(stage);
        }
    }

    /** The state a successful anonymous token request leaves behind. */
    static void signIn() {
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(
                Uri.parse("http://localhost/idp/auth"), Uri.parse("http://localhost/idp/token"));
        TokenRequest request = new TokenRequest.Builder(config, "app")
                .setGrantType("password").build();
        TokenResponse response = new TokenResponse.Builder(request)
                .setAccessToken("access").setRefreshToken("refresh").setAccessTokenExpiresIn(3600L).build();
        AuthState state = new AuthState(config);
        state.update(response, null);
        session = AuthStateManager.getInstance(context());
        session.replaceState(state);
    }

    static void signOut() {
        session = AuthStateManager.getInstance(context());
        session.replaceState(new AuthState());
    }

    /** Stages WELCOME and PERMISSIONS_BASIC done, with the basic permissions granted. */
    static void pastBasicPermissions() {
        signIn();
        done(BoardingStageStore.BoardingStage.WELCOME, BoardingStageStore.BoardingStage.PERMISSIONS_BASIC);
        grant(FeatureFlagsAccessor.get(context()).isBasicPermissionsStorageEnabled()
                ? new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE} : new String[0]);
    }

    static void grant(String... permissions) {
        shadowOf((Application) context()).grantPermissions(permissions);
    }

    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> launch() throws Exception {
        return (ActivityController<MainActivity>) (ActivityController<?>) AppLauncher.launch();
    }

    /** The stage view the boarding container shows. */
    static View stage(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.main_view);
        return container.getChildAt(0);
    }

    static void click(Activity activity, int id) {
        stage(activity).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Answers the last permission request as Android does: the grant is recorded first, then the
     * activity gets the result. Without rationale a denial is a "never ask again".
     */
    static ShadowActivity.PermissionsRequest answer(Activity activity, boolean granted, boolean rationale) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (granted) {
                grant(permission);
            } else {
                shadowOf((Application) context()).denyPermissions(permission);
            }
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
        return request;
    }

    /** Turns a feature switch (a bool resource the app reads once) on or off for one test. */
    @SuppressWarnings("unchecked")
    static void feature(String name, boolean enabled) throws Exception {
        ResourceFeatureSource source = ResourceFeatureSource.getInstance(context());
        Field field = ResourceFeatureSource.class.getDeclaredField("features");
        field.setAccessible(true);
        ((Map<String, Boolean>) field.get(source)).put(name, enabled);
    }

    /** Leaves the boarding screen for another and comes back, as a trip to system settings does. */
    static void returnTo(ActivityController<MainActivity> controller) {
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }
}
