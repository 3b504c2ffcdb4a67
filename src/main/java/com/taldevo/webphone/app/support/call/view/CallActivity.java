/*
 * Full-screen call screen that builds a call controller from the shared video call, a call
 * environment, an audio manager and the call settings, then serves as that controller's view.
 * Button taps are forwarded to the controller, and the controller calls back through the CallView
 * methods to change icons, renderer visibility, alpha and preview size. The activity lifecycle
 * drives the controller: start in onStart, stop in onStop and destroy in onDestroy. Views are
 * fetched through an id-keyed cache held by the activity.
 */
package com.taldevo.webphone.app.support.call.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.hp.quickdrop.R;
import com.taldevo.webphone.AppServices;
import com.taldevo.webphone.calling.video.CallEnvironment;
import com.taldevo.webphone.calling.video.audio.CallAudioManager;
import com.taldevo.webphone.calling.video.session.CallContract;
import com.taldevo.webphone.calling.video.session.VideoCall;
import com.taldevo.webphone.calling.video.session.VideoCallProvider;
import com.taldevo.webphone.calling.video.session.controller.CallControllerImpl;
import com.taldevo.webphone.calling.video.settings.CallSettings;

import java.util.HashMap;

import org.webrtc.SurfaceViewRenderer;

public final class CallActivity extends AppCompatActivity implements CallContract.CallView {
    /**
     * Assigned in onCreate; the lifecycle methods and every click listener dereference it, which
     * relies on Android calling onCreate before any of them.
     */
    private CallContract.CallController callController;
    /**
     * Raw map from Integer view id to view, created lazily by findViewCached and emptied by
     * clearViewCache.
     */
    private HashMap viewCache;

    @Override
    public void close() {
        // finish makes Android go on to onStop and onDestroy, which stop and then destroy the
        // controller.
        finish();
    }

    /**
     * Changes only the button icon, and unlike the video methods it is not posted to the UI
     * thread, so it touches the view on the caller's thread.
     */
    @Override
    public void setMicOn(boolean enabled) {
        ((ImageView) findViewCached(R.id.micButton)).setImageResource(enabled ? R.drawable.ic_mic_on : R.drawable.ic_mic_off);
    }

    @Override
    public void setSpeakerOn(boolean enabled) {
        ((ImageView) findViewCached(R.id.speakerButton)).setImageResource(enabled ? R.drawable.ic_speaker_on : R.drawable.ic_speaker_off);
    }

    @Override
    public void setLocalVideoVisible(final boolean isVisible) {
        // Posted with runOnUiThread so the controller may call this from a non-UI thread; on the
        // UI thread the runnable runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SurfaceView view = (SurfaceViewRenderer) CallActivity.this.findViewCached(R.id.localVideoView);
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden renderer keeps its space
                // in the layout.
                view.setVisibility(isVisible ? 0 : 4);
            }
        });
    }

    @Override
    public void setVideoOn(boolean enabled) {
        ((ImageView) findViewCached(R.id.videoButton)).setImageResource(enabled ? R.drawable.ic_video_on : R.drawable.ic_video_off);
    }

    @Override
    public void setRemoteVideoVisible(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SurfaceView view = (SurfaceViewRenderer) CallActivity.this.findViewCached(R.id.remoteVideoView);
                // Same 0/4 visibility mapping as the local renderer.
                view.setVisibility(isVisible ? 0 : 4);
            }
        });
    }

    @Override
    public void setLocalVideoAlpha(final float alpha) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SurfaceView view = (SurfaceViewRenderer) CallActivity.this.findViewCached(R.id.localVideoView);
                view.setAlpha(alpha);
            }
        });
    }

    @Override
    public void setRemoteVideoAlpha(final float alpha) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SurfaceView view = (SurfaceViewRenderer) CallActivity.this.findViewCached(R.id.remoteVideoView);
                view.setAlpha(alpha);
            }
        });
    }

    @Override
    public void setLocalVideoSize() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SurfaceView view = (SurfaceViewRenderer) CallActivity.this.findViewCached(R.id.localVideoView);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                Resources resources = CallActivity.this.getResources();
                // 100 x 160 dp preview
                layoutParams.height = (int) TypedValue.applyDimension(1, 100.0f, resources.getDisplayMetrics());
                Resources resources2 = CallActivity.this.getResources();
                // applyDimension with unit 1 (dip) scales by screen density, so at density 2.0 the
                // preview becomes 200 px high and 320 px wide, and the int cast truncates any
                // fraction.
                layoutParams.width = (int) TypedValue.applyDimension(1, 160.0f, resources2.getDisplayMetrics());
                SurfaceView view2 = (SurfaceViewRenderer) CallActivity.this.findViewCached(R.id.localVideoView);
                // setLayoutParams asks the view to lay itself out again with the new size;
                // changing fields on the params object alone does not request that.
                view2.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewCached call, otherwise findViewById returns
        // null for every id.
        setContentView(R.layout.activity_call);
        VideoCallProvider videoCallProvider = VideoCallProvider.getInstance();
        VideoCall videoCall = videoCallProvider.getVideoCall();
        Context applicationContext = getApplicationContext();
        CallEnvironment callEnvironment = new CallEnvironment(applicationContext);
        CallAudioManager.Factory factory = CallAudioManager.Factory;
        Context applicationContext2 = getApplicationContext();
        CallAudioManager callAudioManager = factory.create(applicationContext2);
        CallSettings callSettings = AppServices.getCallSettings(getApplicationContext());
        // The controller gets the video call held by the VideoCallProvider singleton, plus an
        // environment and an audio manager built on the application context rather than the
        // activity.
        this.callController = new CallControllerImpl(videoCall, callEnvironment, callAudioManager, callSettings);
        ((ImageView) findViewCached(R.id.endCallButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallActivity.this.callController.endCall();
            }
        });
        ((ImageView) findViewCached(R.id.videoButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallActivity.this.callController.toggleVideo();
            }
        });
        ((ImageView) findViewCached(R.id.switchCameraButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallActivity.this.callController.switchCamera();
            }
        });
        ((ImageView) findViewCached(R.id.micButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallActivity.this.callController.toggleMic();
            }
        });
        ((ImageView) findViewCached(R.id.speakerButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallActivity.this.callController.toggleSpeaker();
            }
        });
        // The view and both renderers go to the controller only after the layout is inflated and
        // every button listener is in place.
        this.callController.attachView(this);
        this.callController.setLocalRenderer((SurfaceViewRenderer) findViewCached(R.id.localVideoView));
        this.callController.setRemoteRenderer((SurfaceViewRenderer) findViewCached(R.id.remoteVideoView));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.callController.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.callController.start();
        // The remote renderer is handed over again after start, so every onStart gives it to the
        // controller once the controller has started.
        this.callController.setRemoteRenderer((SurfaceViewRenderer) findViewCached(R.id.remoteVideoView));
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.callController.stop();
    }

    /**
     * After clearing, the next findViewCached for each id calls findViewById again.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks each view up once by id and caches it.
    public View findViewCached(int viewId) {
        // A missing id stores null, and because get then returns null again, that id is looked up
        // anew on every call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
