package com.taldevo.common.services.input.accessibility;

import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.graphics.Path;
import android.os.Build;
import android.util.SparseArray;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taldevo.log.Logger;

/**
 * Plays the PC's pointer, scroll and key input on the device: pointer strokes and scrolls become
 * accessibility gestures, keys edit the focused input field.
 */
public class AccessibilityInputInjector {
    private static final String TAG = "AccessibilityInputInjector";
    // Pixels swiped per scroll step.
    private static final float SCROLL_STEP = 120f;
    private static final long SCROLL_DURATION_MS = 100;

    private final Context context;
    // The stroke under way for each pointer (the mouse uses pointer -1), with its start time.
    private final SparseArray<Path> paths = new SparseArray<>();
    private final SparseArray<Long> startTimes = new SparseArray<>();
    private boolean started = false;

    public AccessibilityInputInjector(Context context) {
        this.context = context;
    }

    /**
     * Gesture dispatch needs API 24.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        paths.clear();
        startTimes.clear();
    }

    public void injectMouse(AccessibilityActions.MouseEvent event) {
        stroke(-1, event.x, event.y, event.timestamp,
                event.action == AccessibilityActions.MouseEvent.MouseAction.Down,
                event.action == AccessibilityActions.MouseEvent.MouseAction.Up);
    }

    public void injectTouch(AccessibilityActions.TouchEvent event) {
        stroke(event.pointer, event.x, event.y, event.timestamp,
                event.action == AccessibilityActions.TouchEvent.TouchAction.Down,
                event.action == AccessibilityActions.TouchEvent.TouchAction.Up);
    }

    private void stroke(int pointer, float x, float y, long timestamp, boolean down, boolean up) {
        if (!started) {
            return;
        }
        Path path = paths.get(pointer);
        if (down) {
            path = new Path();
            path.moveTo(x, y);
            paths.put(pointer, path);
            startTimes.put(pointer, timestamp);
            return;
        }
        if (path == null) {
            return;
        }
        path.lineTo(x, y);
        if (up) {
            long duration = Math.max(1, timestamp - startTimes.get(pointer));
            paths.remove(pointer);
            startTimes.remove(pointer);
            dispatch(path, duration);
        }
    }

    public void injectScroll(AccessibilityActions.ScrollEvent event) {
        if (!started) {
            return;
        }
        Path path = new Path();
        path.moveTo(event.x, event.y);
        path.lineTo(event.x, Math.max(0, event.y + event.z * SCROLL_STEP));
        dispatch(path, SCROLL_DURATION_MS);
    }

    private void dispatch(Path path, long duration) {
        AccessibilityInputService service = AccessibilityInputService.get();
        if (service == null || !isSupported()) {
            Logger.debug(TAG, "no accessibility service, gesture dropped");
            return;
        }
        service.dispatchGesture(new GestureDescription.Builder()
                .addStroke(new GestureDescription.StrokeDescription(path, 0, duration))
                .build(), null, null);
    }

    /**
     * Types a character or moves/deletes at the cursor of the focused input field.
     */
    public void injectKey(AccessibilityActions.KeyEvent event) {
        AccessibilityInputService service = AccessibilityInputService.get();
        AccessibilityNodeInfo node = !started || service == null ? null : service.findFocusedInput();
        if (node == null || event.action != AccessibilityActions.KeyEvent.KeyAction.Down) {
            return;
        }
        CharSequence current = node.getText();
        String text = current == null ? "" : current.toString();
        int start = Math.min(node.getTextSelectionStart(), node.getTextSelectionEnd());
        int end = Math.max(node.getTextSelectionStart(), node.getTextSelectionEnd());
        if (start < 0 || end > text.length()) {
            start = end = text.length();
        }
        switch (event.keyCodeType) {
            case UnicodeChar:
                AccessibilityInputController.setText(node, text.substring(0, start) + event.character + text.substring(end), start + 1);
                break;
            case Del:
                int from = start == end ? Math.max(0, start - 1) : start;
                AccessibilityInputController.setText(node, text.substring(0, from) + text.substring(end), from);
                break;
            case Home:
                moveCursor(node, 0);
                break;
            case End:
                moveCursor(node, text.length());
                break;
            case Left:
                moveCursor(node, Math.max(0, start - 1));
                break;
            case Right:
                moveCursor(node, Math.min(text.length(), end + 1));
                break;
        }
    }

    private static void moveCursor(AccessibilityNodeInfo node, int position) {
        node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, AccessibilityInputController.selection(position, position));
    }
}
