package com.taldevo.webphone.app.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

/** The overlay grant a run gives, and waiting on the main looper for the support tests. */
final class SupportRun {
    private SupportRun() {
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
