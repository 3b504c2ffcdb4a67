package com.taldevo.webphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.taldevo.common.services.appfilter.AppFilterFactory;
import com.taldevo.common.services.appfilter.AppFilterRepository;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.push.PushHandling.PushyReceiver;
import com.taldevo.webphone.services.NotificationMirroringTest;
import com.taldevo.webphone.services.PairedBackend;
import com.taldevo.webphone.services.notifications.NotificationListenerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.standin.SignalRest;
import backend.standin.StandInBackend;
import me.pushy.sdk.Pushy;

/** The phone's push link with the backend: its Pushy token and its acks of push commands. */
@RunWith(RobolectricTestRunner.class)
public class PushBackendTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void pair() throws Exception {
        backend = PairedBackend.start(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void registeredDeviceSendsItsPushyToken() throws Exception {
        // The welcome step updates the token once the device is registered; Robolectric has no
        // Play services, so the token comes from Pushy.
        SignalRest.Device device = backend.signal.devices.values().iterator().next();
        TestBackend.waitFor(() -> device.pushyToken != null);

        assertEquals(Pushy.getDeviceCredentials(app).token, device.pushyToken);
        assertEquals(device.pushyToken, AppPreferences.getPushyToken(app));
    }

    @Test
    public void mutePushMutesTheAppAndAcks() throws Exception {
        AppFilterRepository filter = AppFilterFactory.getAppFilterRepository(app);
        filter.updateFilter(NotificationMirroringTest.CHAT_APP, true);
        Robolectric.buildService(NotificationListenerImpl.class).create();

        new PushyReceiver().onReceive(app, new Intent("pushy.me").putExtra("type", "mute")
                .putExtra("packageName", NotificationMirroringTest.CHAT_APP).putExtra("pushAckId", "ack-7"));
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject ack = PairedBackend.received(backend, "/push/ack");
        assertEquals("ack-7", ack.get("pushAckId").getAsString());
        assertTrue(ack.get("ack").getAsBoolean());
        assertTrue(filter.isPackageFiltered(NotificationMirroringTest.CHAT_APP));
    }
}
