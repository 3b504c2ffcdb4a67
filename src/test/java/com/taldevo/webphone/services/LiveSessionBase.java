package com.taldevo.webphone.services;

import android.app.Application;
import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.webphone.AndroidKeyStoreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import backend.standin.IdentityProvider;
import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** Base of the session service tests: the PC stand-in publishes its room, the phone joins it as discovery starts it, the PC shakes hands. */
public abstract class LiveSessionBase {
    protected Application app;
    protected StandInBackend backend;
    protected PcPeer pc;
    private LiveSession session;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void startBackend() throws Exception {
        session = new LiveSession(false);
        app = session.app;
        backend = session.backend;
    }

    @After
    public void stopSession() throws InterruptedException {
        session.close();
    }

    /** Connects the PC and shakes hands; the session services are then up. Returns the phone's handshake answer. */
    protected HandshakeResponse connect() throws Exception {
        return connect(backend.idp.signInAnonymously("pc"));
    }

    /** Connects a PC signed in as given; called again after the PC has hung up, it joins the running service. */
    protected HandshakeResponse connect(IdentityProvider.Session pcSession) throws Exception {
        HandshakeResponse handshake = session.connect(pcSession);
        pc = session.pc;
        return handshake;
    }

    /** Hands the intent to the session service as Android does. */
    protected void startService(Intent intent) {
        session.start(intent);
    }

    protected static void pump() {
        LiveSession.pump();
    }

    protected static <T> T await(CompletableFuture<T> future) throws Exception {
        return LiveSession.await(future);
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
        LiveSession.awaitTrue(condition);
    }
}
