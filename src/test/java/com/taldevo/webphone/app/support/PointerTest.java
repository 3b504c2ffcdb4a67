package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.support.call.view.PointerActivity;
import com.taldevo.webphone.utils.ViewUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The agent's pointer on a support call: its position opens the pointer screen, which draws a marker and fades it out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointerTest {
    private Application app;
    private SupportCall call;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        call = new SupportCall(app);
        call.connect("at_v2=agent-cookie");
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stop() {
        call.close();
    }

    private Intent pointer(String type, double x, double y) throws Exception {
        call.agent.send(new JSONObject().put("type", type).put("x", x).put("y", y));
        long deadline = System.currentTimeMillis() + 5000;
        Intent started;
        while ((started = SupportRun.nextStarted(app, PointerActivity.class, false)) == null && System.currentTimeMillis() < deadline) {
            SupportRun.pump();
            Thread.sleep(10);
        }
        return started;
    }

    @Test
    public void agentPressDrawsFadingMarker() throws Exception {
        Point display = call.service.get().getDisplaySize();
        Intent started = pointer("pointer_down", 0.5, 0.25);
        Point point = started.getParcelableExtra(PointerActivity.EXTRA_POINT);
        assertEquals(new Point(display.x / 2, display.y / 4), point);

        PointerActivity activity = Robolectric.buildActivity(PointerActivity.class, started).setup().get();
        View marker = activity.findViewById(R.id.pointView);
        SupportRun.pump();
        Bitmap bitmap = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
        marker.draw(new Canvas(bitmap));
        int y = point.y - ViewUtils.INSTANCE.getStatusBarHeight(app);
        assertEquals(app.getColor(R.color.control_pointer), bitmap.getPixel(point.x, y) | 0xFF000000);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(point.x, y + marker.getHeight() / 3) & 0xFF000000);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.INVISIBLE, marker.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void edgesAndDragsShowNoMarkerUntilRelease() throws Exception {
        assertNull(pointer("pointer_down", 1.0, 0.3));
        assertNotNull(pointer("pointer_down", 0.2, 0.2));
        assertNull(pointer("pointer_move", 0.4, 0.4));
        Intent release = pointer("pointer_up", 0.6, 0.6);
        assertNotNull(release);
        assertNotEquals(new Point(0, 0), release.getParcelableExtra(PointerActivity.EXTRA_POINT));
    }
}
