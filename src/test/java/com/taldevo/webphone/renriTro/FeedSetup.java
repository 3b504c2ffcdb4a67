package com.taldevo.webphone.renriTro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.hp.quickdrop.R;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.applicationServices.ServiceSessionController;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.DeviceRegistrationResponse;
import com.taldevo.signal.model.RegisterDeviceRequest;
import com.taldevo.webphone.TestBackend;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.boarding.view.MainActivity;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.data.persistance.RoomFactory;
import com.taldevo.webphone.renriTro.logic.note.NoteHolder;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.view.RenriTroActivity;
import com.taldevo.webphone.renriTro.view.note.ComposeNoteActivity;
import com.taldevo.webphone.services.PairedBackend;
import com.taldevo.webphone.services.pairing.DefaultPairingStore;
import com.taldevo.webphone.session.ControllerFactoryImpl;
import com.taldevo.webphone.session.DeviceNameProvider;
import com.taldevo.webphone.session.WebRTCSessionService;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.DiscoveryClient;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.renritro.db.ShareItemEntity;
import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** The state boarding leaves behind, the feed opened as the app opens it, and waits on its worker threads. */
final class FeedSetup {
    private FeedSetup() {
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Starts the stand-in backend (stop it after the test); signed in, storage granted, paired with a PC. */
    static StandInBackend boarded() throws Exception {
        StandInBackend backend = TestBackend.start(app());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        TestBackend.signIn(app());
        registerDevice(backend);
        new DefaultPairingStore().setToken(PairedBackend.pairPc(app(), backend));
        return backend;
    }

    /** Boarding registers the signed-in phone as a device, which the backend wants before it takes pushes. */
    private static void registerDevice(StandInBackend backend) throws InterruptedException {
        SignalApi.registerDevice(app(), new RegisterDeviceRequest().withOs("Android").withName(new DeviceNameProvider().getName()),
                new SetupCallback<DeviceRegistrationResponse>() {
                    @Override
                    public void onSuccess(DeviceRegistrationResponse response, int code, Map<String, List<String>> headers) {
                    }

                    @Override
                    public void onFailure(SignalException e, int code, Map<String, List<String>> headers) {
                        throw new AssertionError("device registration failed: " + code, e);
                    }
                });
        TestBackend.waitFor(() -> !backend.signal.devices.isEmpty());
    }

    /** The paired PC, connected over a live session; close it before the backend stops. */
    static final class LivePc implements AutoCloseable {
        final PcPeer pc;
        private final ServiceController<WebRTCSessionService> session;

        private LivePc(PcPeer pc, ServiceController<WebRTCSessionService> session) {
            this.pc = pc;
            this.session = session;
        }

        @Override
        public void close() {
            pc.close();
            session.destroy();
        }
    }

    /** The PC publishes its room, discovery hands it to the session service, which joins; the PC shakes hands. */
    static LivePc connectPc(StandInBackend backend) throws Exception {
        DiscoveryClient discovery = new DiscoveryClient(new ControllerFactoryImpl(app()));
        CompletableFuture<ConnectParams> published = new CompletableFuture<>();
        discovery.addListener(published::complete);
        discovery.start();
        PcPeer pc = PcPeer.start(backend.url(), backend.idp.signInAnonymously("pc"), () -> shadowOf(Looper.getMainLooper()).idle());
        await("the published room", published::isDone);
        discovery.stop();
        new ServiceSessionController(app()).connectInstance(published.get().getRoomId(), published.get().getInstanceId());
        LivePc live = new LivePc(pc, Robolectric.buildService(WebRTCSessionService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1));
        pc.handshake(app().getString(R.string.flavor_identifier));
        return live;
    }

    /** Boarding's completion starts the feed; the feed is built with the intent it sent. */
    static ActivityController<RenriTroActivity> openFeed() {
        MainActivity boarding = Robolectric.buildActivity(MainActivity.class).setup().get();
        boarding.showBoardingComplete();
        return open(RenriTroActivity.class, nextStarted(RenriTroActivity.class));
    }

    static <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static Intent nextStarted(Class<?> type) {
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The feed's compose button, a note typed and sent, and its result handed back to the feed. */
    static void compose(RenriTroActivity feed, String text) {
        feed.findViewById(R.id.btnSendText).performClick();
        Intent request = shadowOf(feed).getNextStartedActivityForResult().intent;
        ComposeNoteActivity note = open(ComposeNoteActivity.class, request).get();
        ((EditText) note.findViewById(R.id.editNote)).setText(text);
        note.findViewById(R.id.btnSend).performClick();
        shadowOf(feed).receiveResult(request, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(20);
        }
    }

    static ShareItemRepository feedData() {
        return RenriTroFactory.INSTANCE.createFeedData();
    }

    static ShareItem item(String content) {
        return feedData().getItems().stream().filter(i -> content.equals(i.getContent())).findFirst().orElse(null);
    }

    /** Waits until the backend has taken this many pushes for the paired PC; returns the last. */
    static JsonObject awaitPush(StandInBackend backend, int count) throws InterruptedException {
        await(count + " push(es) at the backend", () -> backend.signal.pushes().size() >= count);
        List<JsonObject> pushes = backend.signal.pushes();
        return pushes.get(pushes.size() - 1);
    }

    /** Rows of the feed's list, top first. */
    static List<View> rows(RenriTroActivity feed) {
        RecyclerView list = feed.findViewById(R.id.listItems);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    static List<String> rowTexts(RenriTroActivity feed) {
        List<String> out = new ArrayList<>();
        for (View row : rows(feed)) {
            TextView text = row.findViewById(R.id.txtContent);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    static View row(RenriTroActivity feed, String text) {
        for (View row : rows(feed)) {
            TextView content = row.findViewById(R.id.txtContent);
            if (content != null && text.equals(content.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** FileProvider keeps the roots it first saw for the whole JVM; each test has its own data dir. */
    static void freshFileProvider() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A file in the app's storage, offered through the app's file provider as a sharing app offers its own. */
    static Uri file(String name, int size) throws Exception {
        freshFileProvider();
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return FileProvider.getUriForFile(app(), WebPhoneApplication.fileProviderAuthority, file);
    }

    /** Room refuses the main thread. */
    static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** A text the PC sent at this time, kept in the feed's database as a past run leaves it. */
    static void storeReceived(int id, String text, long at) throws Exception {
        onWorker(() -> {
            RoomFactory.Companion.getDatabase().shareItemDao().insertOrReplace(new ShareItemEntity(id,
                    ShareItem.ItemType.TEXT, ShareItem.Source.PC, text, ShareItem.ShareStatus.State.IDLE, at, at, at, "pc-1", null));
            return null;
        });
    }

    /** Ends the feed and drops what it kept, so the next test starts as a fresh install does. */
    static void close(ActivityController<?> feed, StandInBackend backend) throws Exception {
        if (feed != null) {
            feed.pause().stop().destroy();
        }
        feedData().clearCache();
        NoteHolder.instance.setText(null);
        onWorker(() -> {
            RoomFactory.Companion.getDatabase().shareItemDao().deleteAll();
            return null;
        });
        if (backend != null) {
            backend.stop();
        }
    }
}
