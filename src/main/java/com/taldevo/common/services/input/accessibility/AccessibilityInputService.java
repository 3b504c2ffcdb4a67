package com.taldevo.common.services.input.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.taldevo.log.Logger;
import com.taldevo.servicemanager.ServiceManager;

/**
 * The app's accessibility service. While the system keeps it connected it is registered in
 * ServiceManager, where the input layer finds it to dispatch gestures and edit the focused field.
 */
public class AccessibilityInputService extends AccessibilityService {
    private static final String TAG = "AccessibilityInputService";

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Logger.debug(TAG, "connected");
        ServiceManager.getInstance().register(AccessibilityInputService.class, this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        ServiceManager.getInstance().unregister(AccessibilityInputService.class);
        super.onDestroy();
    }

    /**
     * The input field that has focus in the active window, or null.
     */
    public AccessibilityNodeInfo findFocusedInput() {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        return root == null ? null : root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
    }

    static AccessibilityInputService get() {
        return ServiceManager.getInstance().getService(AccessibilityInputService.class);
    }
}
