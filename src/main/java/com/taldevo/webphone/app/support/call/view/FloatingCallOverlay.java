/*
 * Shows call UI as separate system overlay windows drawn over other apps: a tappable control bar,
 * a video tile whose renderer getVideoRenderer exposes, a centered text message, a text emoji and
 * a looping video emoji. createWindows must run first. It builds all five views with their layout
 * params, and it adds the video and control windows at once but hidden, so their show and hide
 * methods only flip visibility. The message, emoji and video emoji windows are added when given
 * non-empty content and removed when given empty content. Taps on the control and video windows
 * are forwarded to the OverlayListener.
 */
package com.taldevo.webphone.app.support.call.view;

import static android.view.WindowManager.LayoutParams.MATCH_PARENT;
import static android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
import static android.view.WindowManager.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.hp.quickdrop.R;
import com.taldevo.webphone.utils.DragTouchListener;

import org.webrtc.SurfaceViewRenderer;

/**
 * Manages the floating call overlay windows
 */
public class FloatingCallOverlay {
    /**
     * Number of plays after the first one, so the video emoji runs up to MAX_REPLAYS + 1 times
     * before its window is removed; with 2 that is 3 plays.
     */
    public static final int MAX_REPLAYS = 2;
    private final OverlayListener listener;
    private View controlView;
    private WindowManager.LayoutParams controlParams;
    private TextView emojiText;
    private WindowManager.LayoutParams emojiParams;
    private View emojiView;
    private VideoView videoEmojiVideo;
    private WindowManager.LayoutParams videoEmojiParams;
    private View videoEmojiView;
    private SurfaceViewRenderer videoRenderer;
    private WindowManager.LayoutParams videoParams;
    private View videoView;
    private TextView messageText;
    private WindowManager.LayoutParams messageParams;
    private View messageView;
    private WindowManager windowManager;
    /**
     * Completions seen since the current video emoji was prepared; onVideoPrepared resets it and
     * onVideoCompleted compares it.
     */
    private int replayCount;

    /**
     * Only the window manager is resolved here and no view exists yet. Before createWindows, the
     * show and hide methods and the content methods given non-empty input all dereference null
     * views; only removeWindow checks for null.
     */
    public FloatingCallOverlay(Context context, OverlayListener listener) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.listener = listener;
    }

    /**
     * A view with a parent is already added to the window manager. Skipping it lets the show
     * methods be called repeatedly without adding the same view twice.
     */
    private void attachView(View view, WindowManager.LayoutParams params) {
        if (view.getParent() == null) {
            windowManager.addView(view, params);
        }
    }

    /**
     * The whole inflated view is the click target, and the window is wrap-sized and pinned top
     * centre.
     */
    private void createControlWindow(Context context) {
        controlView = LayoutInflater.from(context).inflate(R.layout.floating_call_control, null);
        controlView.setOnClickListener(this::onControlClicked);

        // Initialize window
        controlParams = new WindowManager.LayoutParams();
        controlParams.format = PixelFormat.TRANSLUCENT;
        controlParams.height = WRAP_CONTENT;
        controlParams.width = WRAP_CONTENT;
        controlParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps,
        // and older releases use TYPE_SYSTEM_ALERT; both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controlParams.type = TYPE_APPLICATION_OVERLAY;
        } else {
            controlParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_FOCUSABLE leaves key input and the soft keyboard with the window behind, and
        // touches outside the overlay pass through to other windows.
        controlParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    private void createVideoEmojiWindow(Context context) {
        videoEmojiView = LayoutInflater.from(context).inflate(R.layout.floating_emoji_video, null);
        videoEmojiVideo = videoEmojiView.findViewById(R.id.videoEmoji);

        // Initialize window
        videoEmojiParams = new WindowManager.LayoutParams();
        videoEmojiParams.format = PixelFormat.TRANSLUCENT;
        videoEmojiParams.height = WRAP_CONTENT;
        videoEmojiParams.width = MATCH_PARENT;
        videoEmojiParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoEmojiParams.type = TYPE_APPLICATION_OVERLAY;
        } else {
            videoEmojiParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        videoEmojiParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    private void createEmojiWindow(Context context) {
        emojiView = LayoutInflater.from(context).inflate(R.layout.floating_emoji, null);
        emojiText = emojiView.findViewById(R.id.txtEmoji);

        // Initialize window
        emojiParams = new WindowManager.LayoutParams();
        emojiParams.format = PixelFormat.TRANSLUCENT;
        emojiParams.height = WRAP_CONTENT;
        emojiParams.width = MATCH_PARENT;
        emojiParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            emojiParams.type = TYPE_APPLICATION_OVERLAY;
        } else {
            emojiParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        emojiParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    private void createMessageWindow(Context context) {
        messageView = LayoutInflater.from(context).inflate(R.layout.floating_message, null);
        messageText = messageView.findViewById(R.id.txtMessage);

        // Initialize window
        messageParams = new WindowManager.LayoutParams();
        messageParams.format = PixelFormat.TRANSLUCENT;
        messageParams.height = WRAP_CONTENT;
        messageParams.width = MATCH_PARENT;
        messageParams.gravity = Gravity.CENTER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            messageParams.type = TYPE_APPLICATION_OVERLAY;
        } else {
            messageParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        messageParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    /**
     * Null until createWindows has run, so anything wiring video frames into it has to wait until
     * then.
     */
    public SurfaceViewRenderer getVideoRenderer() {
        return videoRenderer;
    }

    public void hideControlView() {
        controlView.setVisibility(View.GONE);
    }

    public void hideVideoView() {
        videoView.setVisibility(View.GONE);
    }

    /**
     * With these two long-lived windows added now at GONE, later show and hide calls toggle
     * visibility and never add or remove windows.
     */
    private void attachHiddenWindows() {
        attachView(videoView, videoParams);
        videoView.setVisibility(View.GONE);

        attachView(controlView, controlParams);
        controlView.setVisibility(View.GONE);
    }

    /**
     * The order matters only in that all views must exist before attachHiddenWindows, which uses
     * videoView and controlView.
     */
    public void createWindows(Context context) {
        createMessageWindow(context);
        createControlWindow(context);
        createEmojiWindow(context);
        createVideoWindow(context);
        createVideoEmojiWindow(context);
        attachHiddenWindows();
    }

    private void createVideoWindow(Context context) {
        videoView = LayoutInflater.from(context).inflate(R.layout.floating_video, null);
        videoRenderer = videoView.findViewById(R.id.videoRenderer);

        // Initialize window
        videoParams = new WindowManager.LayoutParams();
        videoParams.format = PixelFormat.TRANSLUCENT;
        videoParams.height = WRAP_CONTENT;
        videoParams.width = WRAP_CONTENT;
        // The video tile sits in the top end corner, which is the right side in left-to-right
        // layouts.
        videoParams.gravity = Gravity.TOP | Gravity.END;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoParams.type = TYPE_APPLICATION_OVERLAY;
        } else {
            videoParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        videoParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The touch listener is given the view, its params and the window manager. Its own click
        // callback, not an OnClickListener on the view, forwards taps to onVideoTapped.
        DragTouchListener listener = new DragTouchListener(videoView, videoParams, windowManager, true);
        listener.setClickListener(this::onVideoClicked);
        videoView.setOnTouchListener(listener);
    }

    private void onControlClicked(View view) {
        listener.onControlTapped();
    }

    private void onVideoClicked(View view) {
        listener.onVideoTapped();
    }

    /**
     * removeWindow checks each view for null and for attachment, so this works before
     * createWindows and when repeated.
     */
    public void removeAllWindows() {
        removeWindow(messageView);
        removeWindow(controlView);
        removeWindow(emojiView);
        removeWindow(videoEmojiView);
        removeWindow(videoView);
    }

    public void showControlView() {
        controlView.setVisibility(View.VISIBLE);
    }

    public void showVideoView() {
        videoView.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty text removes the emoji window. Otherwise the text is updated first and the
     * window is added only if it is not already on screen, so repeated calls just replace the
     * text.
     */
    public void showEmojiText(String text) {
        if (TextUtils.isEmpty(text)) {
            removeWindow(emojiView);
        } else {
            emojiText.setText(text);
            attachView(emojiView, emojiParams);
        }
    }

    /**
     * Both listeners are set on each call. setVideoURI starts preparation, and the prepared
     * callback resets replayCount and begins playback. A new URI sent while the window is still up
     * reuses that window and restarts the count.
     */
    public void playVideoEmoji(String videoUri) {
        if (TextUtils.isEmpty(videoUri)) {
            removeWindow(videoEmojiView);
        } else {
            videoEmojiVideo.setOnPreparedListener(this::onVideoPrepared);
            videoEmojiVideo.setOnCompletionListener(this::onVideoCompleted);
            videoEmojiVideo.setVideoURI(Uri.parse(videoUri));
            attachView(videoEmojiView, videoEmojiParams);
        }
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        replayCount = 0;
        videoEmojiVideo.start();
    }

    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        // The post-increment compares the old count. With MAX_REPLAYS 2, completions at counts 0
        // and 1 restart playback, raising the count to 1 and then 2. The third completion sees 2
        // >= 2, so it stops playback and removes the window.
        if (replayCount++ >= MAX_REPLAYS) {
            videoEmojiVideo.stopPlayback();
            removeWindow(videoEmojiView);
        } else {
            videoEmojiVideo.start();
        }
    }

    /**
     * Detachment is synchronous, so the view's parent is cleared on return. A later attachView can
     * then add the same view again.
     */
    private void removeWindow(View view) {
        if (view != null && view.getParent() != null) {
            windowManager.removeViewImmediate(view);
        }
    }

    /**
     * Uses the same content rule as showEmojiText: empty text removes the message window, and
     * non-empty text updates it and adds the window once.
     */
    public void showMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            removeWindow(messageView);
        } else {
            messageText.setText(text);
            attachView(messageView, messageParams);
        }
    }

    /**
     * Interface that notifies of overlay user action
     */
    public interface OverlayListener {
        /**
         * Video overlay window was tapped
         */
        void onVideoTapped();

        /**
         * Control overlay window was tapped
         */
        void onControlTapped();
    }
}
