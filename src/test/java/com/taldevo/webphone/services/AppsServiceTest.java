package com.taldevo.webphone.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.taldevo.proto.rpc.services.apps.AppInfo;
import com.taldevo.proto.rpc.services.apps.AppsRequest;
import com.taldevo.proto.rpc.services.apps.AppsResponse;
import com.taldevo.proto.rpc.services.apps.PackageNotificationGetMutedPackagesResponse;
import com.taldevo.proto.rpc.services.apps.PackageNotificationMuteRequest;
import com.taldevo.proto.rpc.services.common.Empty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.standin.PcPeer;

@RunWith(RobolectricTestRunner.class)
public class AppsServiceTest extends LiveSessionBase {

    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void pcListsUserAppsAndMutesOnesNotifications() throws Exception {
        install("com.example.chat", "Chat", 0);
        install("com.example.system.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);
        connect();

        AppsResponse apps = pc.call("apps.Apps.getApps", AppsRequest.getDefaultInstance(), AppsResponse.parser());
        AppInfo chat = apps.getAppsList().stream().filter(a -> a.getPackageName().equals("com.example.chat")).findFirst().get();
        assertEquals("Chat", chat.getName());
        assertEquals("2.1", chat.getVersionName());
        assertFalse(apps.getAppsList().stream().anyMatch(a -> a.getPackageName().equals("com.example.system.dialer")));

        pc.call("apps.Apps.packageNotificationSetMuted",
                PackageNotificationMuteRequest.newBuilder().setPackageName("com.example.chat").setMuted(true).build(), Empty.parser());
        assertTrue(PackageNotificationGetMutedPackagesResponse.parseFrom(pc.callRaw(PcPeer.MAIN, "apps.Apps.packageNotificationGetMutedPackages",
                Empty.getDefaultInstance().toByteString()).getPayload()).getPackageNamesList().contains("com.example.chat"));
    }
}
