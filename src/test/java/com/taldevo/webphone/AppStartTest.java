package com.taldevo.webphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.hp.quickdrop.R;
import com.taldevo.webphone.boarding.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts as the start command starts it and shows the boarding's welcome stage. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void launcherShowsWelcomeStage() throws Exception {
        Activity activity = AppLauncher.launch().get();

        assertTrue(activity instanceof MainActivity);
        ViewGroup container = activity.findViewById(R.id.main_view);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).findViewById(R.id.boarding_title).isShown());
        assertTrue(AppLauncher.visibleTexts(container).stream().anyMatch(t -> t.startsWith("[button] ")));
    }
}
