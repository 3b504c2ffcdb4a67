package com.taldevo.webphone.app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AndroidKeyStoreStandIn;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.view.CallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The call screen the support call opens: mic, speaker, video, switch camera and end. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    private Application app;
    private SupportCall call;

    @BeforeClass
    public static void installPlatform() {
        AndroidKeyStoreStandIn.install();
    }

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        call = new SupportCall(app);
    }

    @After
    public void stop() {
        call.close();
    }

    @Test
    public void buttonsDriveTheCallAndEndHangsUp() throws Exception {
        call.connect("at_v2=agent-cookie");
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class,
                SupportRun.nextStarted(app, CallActivity.class, false)).setup();
        CallActivity activity = screen.get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isMicrophoneMute());
        assertTrue(audio.isSpeakerphoneOn());
        SupportRun.pump();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.localVideoView).getVisibility());

        activity.findViewById(R.id.micButton).performClick();
        activity.findViewById(R.id.speakerButton).performClick();
        activity.findViewById(R.id.videoButton).performClick();
        activity.findViewById(R.id.switchCameraButton).performClick();
        SupportRun.pump();
        assertTrue(audio.isMicrophoneMute());
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_mic_off, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.micButton)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.localVideoView).getVisibility());

        activity.findViewById(R.id.endCallButton).performClick();
        assertTrue(activity.isFinishing());
        call.agent.awaitHangUp();
        SupportRun.until("call released", () -> SupportCallManager.getInstance().getSession() == null);
        screen.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void withoutRunningCallScreenCloses() {
        assertNull(SupportCallManager.getInstance().getSession());
        CallActivity activity = Robolectric.buildActivity(CallActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
