package com.taldevo.common.services.input.accessibility;

import android.content.Context;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Copy, cut, paste, select-all and selection edits on the focused input field, through the
 * accessibility service.
 */
public class AccessibilityInputController {
    private final Context context;
    private boolean started = false;

    public AccessibilityInputController(Context context) {
        this.context = context;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    private AccessibilityNodeInfo focusedNode() {
        AccessibilityInputService service = AccessibilityInputService.get();
        return started && service != null ? service.findFocusedInput() : null;
    }

    private void perform(int action, Bundle args, AccessibilityActions.ActionCallback callback) {
        if (AccessibilityInputService.get() == null) {
            callback.onResult(AccessibilityActions.ActionResult.NoService);
            return;
        }
        AccessibilityNodeInfo node = focusedNode();
        if (node == null) {
            callback.onResult(AccessibilityActions.ActionResult.NoFocusedNode);
            return;
        }
        callback.onResult(node.performAction(action, args)
                ? AccessibilityActions.ActionResult.OK
                : AccessibilityActions.ActionResult.Failed);
    }

    public void paste(AccessibilityActions.ActionCallback callback) {
        perform(AccessibilityNodeInfo.ACTION_PASTE, null, callback);
    }

    public void copy(AccessibilityActions.ActionCallback callback) {
        perform(AccessibilityNodeInfo.ACTION_COPY, null, callback);
    }

    public void cut(AccessibilityActions.ActionCallback callback) {
        perform(AccessibilityNodeInfo.ACTION_CUT, null, callback);
    }

    public void selectAll(AccessibilityActions.ActionCallback callback) {
        AccessibilityNodeInfo node = focusedNode();
        CharSequence text = node == null ? null : node.getText();
        perform(AccessibilityNodeInfo.ACTION_SET_SELECTION, selection(0, text == null ? 0 : text.length()), callback);
    }

    /**
     * The selected part of the focused field's text, or null when nothing is selected.
     */
    public String getSelectedText() {
        AccessibilityNodeInfo node = focusedNode();
        CharSequence text = node == null ? null : node.getText();
        if (text == null) {
            return null;
        }
        int start = Math.max(0, Math.min(node.getTextSelectionStart(), node.getTextSelectionEnd()));
        int end = Math.min(text.length(), Math.max(node.getTextSelectionStart(), node.getTextSelectionEnd()));
        return start < end ? text.subSequence(start, end).toString() : null;
    }

    public void deleteSelectedText() {
        AccessibilityNodeInfo node = focusedNode();
        CharSequence text = node == null ? null : node.getText();
        if (text == null) {
            return;
        }
        int start = Math.max(0, Math.min(node.getTextSelectionStart(), node.getTextSelectionEnd()));
        int end = Math.min(text.length(), Math.max(node.getTextSelectionStart(), node.getTextSelectionEnd()));
        if (start < end) {
            setText(node, text.subSequence(0, start).toString() + text.subSequence(end, text.length()), start);
        }
    }

    static Bundle selection(int start, int end) {
        Bundle args = new Bundle();
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, start);
        args.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, end);
        return args;
    }

    /**
     * Replaces the field's text and puts the cursor at the given position.
     */
    static void setText(AccessibilityNodeInfo node, String text, int cursor) {
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
        node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, selection(cursor, cursor));
    }
}
