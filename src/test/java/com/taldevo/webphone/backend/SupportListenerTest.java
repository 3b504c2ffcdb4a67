package com.taldevo.webphone.backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.app.support.DiscoverySupportManager;
import com.taldevo.webphone.setup.SupportRequester;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.permissions.Analytics;
import backend.standin.StandInBackend;

/** A support request shows the listener's code; once an agent picks it up, the call starts. */
@RunWith(RobolectricTestRunner.class)
public class SupportListenerTest {
    private StandInBackend backend;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void agentPickUpStartsTheCall() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
        TestBackend.signIn(app);
        DiscoverySupportManager support =
                new DiscoverySupportManager(app, new SupportRequester(app), Analytics.getReporter(app));
        AtomicReference<String> userCode = new AtomicReference<>();

        support.requestSupport(userCode::set, () -> { });
        TestBackend.waitFor(() -> userCode.get() != null);
        String sessionId = backend.support.pickUp(userCode.get());
        TestBackend.waitFor(() -> !support.isPolling());

        Intent call = shadowOf(app).getNextStartedService();
        assertEquals(sessionId, call.getStringExtra("com.taldevo.webphone.support.EXTRA_ROOM_ID"));
    }
}
