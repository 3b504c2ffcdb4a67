package com.taldevo.webphone.app.remote_connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.app.feature.remote_connect.session.RemoteSessionService;
import com.taldevo.webphone.applicationServices.ServiceSessionController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.standin.PcPeer;
import backend.standin.StandInBackend;

/** Remote connect as the home screen opens it, and the waits its main-thread hand-offs need. */
final class RemoteConnectScreens {
    private RemoteConnectScreens() {
    }

    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** A fresh process: the config's in-memory session fields are empty, shared storage is mounted. */
    static void freshProcess() {
        ShadowEnvironment.addExternalDir("sdcard");
        RemoteConfig.INSTANCE.setCachedState(null);
        RemoteConfig.INSTANCE.setCachedDeviceName(null);
        RemoteConfig.INSTANCE.setCachedSessionId(null);
        RemoteConfig.INSTANCE.setCachedShareItems(null);
    }

    static ActivityController<RemoteConnectActivity> open(Intent intent) {
        ActivityController<RemoteConnectActivity> controller = Robolectric.buildActivity(RemoteConnectActivity.class, intent).setup();
        idle();
        return controller;
    }

    static RemoteConnectActivity open() {
        return open(new Intent(app(), RemoteConnectActivity.class)).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** A file in the app's storage, offered through the app's file provider as a document picker offers one. */
    static Uri file(String name, int size) throws Exception {
        // FileProvider keeps the roots it first saw for the whole JVM; each test has its own data dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return FileProvider.getUriForFile(app(), WebPhoneApplication.fileProviderAuthority, file);
    }

    /** The PC's room joined by the remote session service, started as the session screen starts it, and the PC's handshake. */
    static final class PcSession implements AutoCloseable {
        final PcPeer pc;
        final ServiceController<RemoteSessionService> service;

        PcSession(PcPeer pc) throws Exception {
            this.pc = pc;
            Intent start = shadowOf(app()).getNextStartedService();
            service = Robolectric.buildService(RemoteSessionService.class, start).create().startCommand(0, 1);
            pc.handshake(app().getString(R.string.flavor_identifier));
        }

        static PcSession connect(StandInBackend backend) throws Exception {
            PcPeer pc = PcPeer.start(backend.url(), backend.idp.signInAnonymously("pc"), RemoteConnectScreens::idle);
            new ServiceSessionController(app()).connectRemote(pc.roomId());
            return new PcSession(pc);
        }

        @Override
        public void close() {
            pc.close();
            service.destroy();
        }
    }
}
