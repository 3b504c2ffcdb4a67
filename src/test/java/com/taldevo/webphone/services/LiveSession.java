package com.taldevo.webphone.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.session.ControllerFactoryImpl;
import com.taldevo.webphone.session.WebRTCSessionService;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.DiscoveryClient;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import backend.standin.IdentityProvider;
import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** A live PC session: the PC stand-in's room is discovered, the session service joins it, the PC shakes hands. */
public final class LiveSession implements AutoCloseable {
    final Application app = ApplicationProvider.getApplicationContext();
    final StandInBackend backend;
    PcPeer pc;
    private ServiceController<WebRTCSessionService> service;
    private int startId;

    /** The files tests' session: the device's shared storage, a fresh file provider, the PC connected. */
    LiveSession() throws Exception {
        this(true);
        connect();
    }

    /** Starts the backend and signs in; with storage, the device's shared storage and a fresh file provider first. */
    LiveSession(boolean storage) throws Exception {
        if (storage) {
            // a device has shared storage; the app's media folders live there
            ShadowEnvironment.addExternalDir("sdcard");
            // FileProvider keeps the roots it first saw for the whole JVM; each test has its own data dir.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        }
        backend = TestBackend.start(app);
        TestBackend.signIn(app);
    }

    HandshakeResponse connect() throws Exception {
        return connect(backend.idp.signInAnonymously("pc"));
    }

    /**
     * A PC stand-in publishes a room; the phone discovers it and its session service joins it.
     * Called again after the PC has hung up, the PC connects again to the running service.
     */
    HandshakeResponse connect(IdentityProvider.Session pcSession) throws Exception {
        DiscoveryClient discovery = new DiscoveryClient(new ControllerFactoryImpl(app));
        CompletableFuture<ConnectParams> published = new CompletableFuture<>();
        discovery.addListener(published::complete);
        discovery.start();
        pc = PcPeer.start(backend.url(), pcSession, LiveSession::pump);
        ConnectParams params = await(published);
        discovery.stop();
        new ServiceSessionController(app).connectInstance(params.getRoomId(), params.getInstanceId());
        start(shadowOf(app).getNextStartedService());
        return pc.handshake(app.getString(R.string.flavor_identifier));
    }

    /** Hands the intent to the session service as Android does, creating the service if it is not running. */
    void start(Intent intent) {
        service = service == null ? Robolectric.buildService(WebRTCSessionService.class, intent).create().startCommand(0, ++startId)
                : service.withIntent(intent).startCommand(0, ++startId);
    }

    @Override
    public void close() throws InterruptedException {
        if (pc != null) {
            pc.close();
        }
        if (service != null) {
            service.destroy();
        }
        TestBackend.idleBackgroundLoopers();
        backend.stop();
    }

    public static void pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T await(CompletableFuture<T> future) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            pump();
            try {
                return future.get(10, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
            }
        }
    }

    /** Waits as await does while the device clock runs on, for work the app delays. */
    static <T> T awaitWhileClockRuns(CompletableFuture<T> future) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!future.isDone() && System.currentTimeMillis() < deadline) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            pump();
            Thread.sleep(10);
        }
        return await(future);
    }

    static void awaitTrue(BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new TimeoutException("condition not met");
            }
            pump();
            Thread.sleep(10);
        }
    }
}
