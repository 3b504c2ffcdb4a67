package com.taldevo.webphone.app.remote_connect;

import static com.taldevo.webphone.app.remote_connect.RemoteConnectScreens.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Contacts step: Allow asks for contacts access, Skip does not; either way the step is done and the done page follows. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private static final RemoteConnectView.RemoteConnectStep CONTACTS = RemoteConnectView.RemoteConnectStep.CONTACTS;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void setUp() {
        RemoteConnectScreens.freshProcess();
    }

    @Test
    public void skipMovesOnWithoutAskingAndAllowAsksForContacts() {
        RemoteConnectActivity activity = RemoteConnectScreens.open();
        // the SMS step moves on to this one once the number is verified
        activity.navigateTo(CONTACTS);
        idle();
        activity.findViewById(R.id.skipButton).performClick();
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(RemoteConfig.INSTANCE.isPageCompleted(CONTACTS));
        assertNotNull(activity.findViewById(R.id.doneButton));

        RemoteConfig.INSTANCE.setPageCompleted(CONTACTS, false);
        activity.navigateTo(CONTACTS);
        idle();
        activity.findViewById(R.id.continueButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        assertFalse(RemoteConfig.INSTANCE.isPageCompleted(CONTACTS));

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(RemoteConfig.INSTANCE.isPageCompleted(CONTACTS));
        assertNotNull(activity.findViewById(R.id.doneButton));
    }
}
