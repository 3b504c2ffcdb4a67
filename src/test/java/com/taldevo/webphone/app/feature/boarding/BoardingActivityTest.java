package com.taldevo.webphone.app.feature.boarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.boarding.intro.IntroActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The feature app's start screen (IntentFactory.createStartIntent's first branch) shows the splash, then the intro. */
@RunWith(RobolectricTestRunner.class)
public class BoardingActivityTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void startIntentOpensIntroAfterSplash() {
        Application app = ApplicationProvider.getApplicationContext();
        BoardingActivity activity = Robolectric.buildActivity(BoardingActivity.class,
                new Intent(app, BoardingActivity.class)).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }
}
