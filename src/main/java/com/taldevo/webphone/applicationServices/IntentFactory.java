/*
 * Builds the explicit intents the app uses to open troubleshooting, EULA, start and system
 * settings screens. The target activity is chosen from DeviceUtils checks and, for
 * troubleshooting, from NotificationAccessChecker.
 */
package com.taldevo.webphone.applicationServices;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.taldevo.setup.NotificationAccessChecker;
import com.taldevo.webphone.EulaActivity;
import com.taldevo.webphone.app.feature.boarding.BoardingActivity;
import com.taldevo.webphone.app.l.troubleshooting.NotificationTroubleshootingActivity;
import com.taldevo.webphone.boarding.view.MainActivity;
import com.taldevo.webphone.boarding.view.NotificationPermissionActivity;
import com.taldevo.webphone.main.MainActivity2;
import com.taldevo.webphone.permissions.FragmentContainerPermissionRequestActivity;
import com.taldevo.webphone.setup.SetupState;
import com.taldevo.webphone.setup.accessNotifications.AccessNotificationsFragment;
import com.taldevo.webphone.utils.DeviceUtils;

public class IntentFactory {
    /**
     * Checks run in order: the feature-app check wins over the permission-activity check, and the
     * fragment container route is the fallback when neither holds.
     */
    public static Intent createTroubleshootIntent(Context context) {
        if (DeviceUtils.isFeatureApp()) {
            return new Intent(context, NotificationTroubleshootingActivity.class);
        } else if (NotificationAccessChecker.shouldUsePermissionActivity(context)) {
            Intent intent = new Intent(context, NotificationPermissionActivity.class);
            intent.putExtra("boarding.view.NotificationPermissionActivity.EXTRA_TROUBLESHOOT", true);
            return intent;
        } else {
            // The fallback gives the container activity a fragment class name and a SetupState
            // already set to ASK_ENABLING_NOTIFICATION_ACCESS; putting the state as an extra
            // compiles only because SetupState is Parcelable or Serializable.
            SetupState state = new SetupState();
            state.setState(SetupState.State.ASK_ENABLING_NOTIFICATION_ACCESS);

            Intent intent = new Intent(context, FragmentContainerPermissionRequestActivity.class);
            intent.putExtra("setupFragment", AccessNotificationsFragment.class.getName());
            intent.putExtra("setupState", state);
            return intent;
        }
    }

    public static Intent createEulaIntent(Context context, String url) {
        Intent intent = new Intent(context, EulaActivity.class);
        intent.putExtra("EXTRA_URL", url);
        return intent;
    }

    /**
     * Same precedence as createTroubleshootIntent: feature app first, then boarding app, with
     * MainActivity2 as the default.
     */
    public static Intent createStartIntent(Context context) {
        Intent i;
        if (DeviceUtils.isFeatureApp()) {
            i = new Intent(context, BoardingActivity.class);
        } else if (DeviceUtils.isBoardingApp()) {
            i = new Intent(context, MainActivity.class);
        } else {
            i = new Intent(context, MainActivity2.class);
        }
        return i;
    }

    public static Intent createAppSettingsIntent(Context context) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme URI tells ACTION_APPLICATION_DETAILS_SETTINGS which app's details
        // page to open, here this app's own package.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        i.setData(uri);
        return i;
    }
}
