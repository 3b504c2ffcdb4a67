package com.taldevo.webphone.app.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taldevo.webphone.backend.auth.AuthStateManager;

import org.robolectric.shadows.ShadowSettings;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The overlay grant a run gives, and waiting on the main looper for the support tests. */
final class SupportRun {
    private SupportRun() {
    }

    /** Drops the auth state holder an earlier test's application left in the static instance. */
    @SuppressWarnings("unchecked")
    static void signedOut() throws ReflectiveOperationException {
        Field instance = AuthStateManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        ((AtomicReference<WeakReference<AuthStateManager>>) instance.get(null)).set(new WeakReference<>(null));
    }

    static void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    static void pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            pump();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("no " + what + " within 30 s");
            }
            Thread.sleep(10);
        }
    }

    /** The next started service or activity intent of the given class, skipping others. */
    static Intent nextStarted(Application app, Class<?> target, boolean service) {
        while (true) {
            Intent intent = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                return null;
            }
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                return intent;
            }
        }
    }
}
