package com.taldevo.webphone;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app under Robolectric, prints what its first screen
 * shows and writes a screenshot. Not part of the test suite (its name is no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void start() throws Exception {
        Activity activity = AppLauncher.launch().get();
        System.out.println("Started " + activity.getClass().getName());
        for (String line : AppLauncher.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + line);
        }
        File png = AppLauncher.screenshot(activity, new File("target/screenshots/start.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
