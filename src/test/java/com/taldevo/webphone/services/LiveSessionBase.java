package com.taldevo.webphone.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.hp.quickdrop.R;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.webphone.session.ControllerFactoryImpl;
import com.taldevo.webphone.session.WebRTCSessionService;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.DiscoveryClient;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** Base of the session service tests: the PC stand-in publishes its room, the phone joins it as discovery starts it, the PC shakes hands. */
public abstract class LiveSessionBase {
    protected Application app;
    protected PcPeer pc;
    private StandInBackend backend;
    private ServiceController<WebRTCSessionService> service;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void startBackend() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        backend = TestBackend.start(app);
        TestBackend.signIn(app);
    }

    @After
    public void stopSession() throws InterruptedException {
        if (pc != null) {
            pc.close();
        }
        if (service != null) {
            service.destroy();
        }
        TestBackend.idleBackgroundLoopers();
        backend.stop();
    }

    /** Connects the PC and shakes hands; the session services are then up. Returns the phone's handshake answer. */
    protected HandshakeResponse connect() throws Exception {
        DiscoveryClient discovery = new DiscoveryClient(new ControllerFactoryImpl(app));
        CompletableFuture<ConnectParams> published = new CompletableFuture<>();
        discovery.addListener(published::complete);
        discovery.start();
        pc = PcPeer.start(backend.url(), backend.idp.signInAnonymously("pc"), LiveSessionBase::pump);
        ConnectParams params = await(published);
        discovery.stop();
        new ServiceSessionController(app).connectInstance(params.getRoomId(), params.getInstanceId());
        service = Robolectric.buildService(WebRTCSessionService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return pc.handshake(app.getString(R.string.flavor_identifier));
    }

    protected static void pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T> T await(CompletableFuture<T> future) throws Exception {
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

    /** Registers the PC for an event; each event the phone sends lands in the queue. */
    protected <T extends Message> BlockingQueue<T> events(String method, Message request, Parser<T> parser) throws Exception {
        BlockingQueue<T> queue = new LinkedBlockingQueue<>();
        pc.register(PcPeer.MAIN, method, request, event -> {
            try {
                queue.add(parser.parseFrom(event.getPayload()));
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalStateException(e);
            }
        });
        return queue;
    }

    protected static <T> T next(BlockingQueue<T> events) throws Exception {
        CompletableFuture<T> event = new CompletableFuture<>();
        awaitTrue(() -> !events.isEmpty() && event.complete(events.poll()));
        return event.get();
    }

    protected static void awaitTrue(BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            pump();
            Thread.sleep(10);
            if (System.currentTimeMillis() > deadline) {
                throw new TimeoutException();
            }
        }
    }
}
