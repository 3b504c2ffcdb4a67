package com.taldevo.webphone.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Moves an overlay window with the finger by updating its layout params through the window
 * manager. A touch that moves less than the touch slop counts as a click. With anchoredAtEnd the
 * window's x is measured from the end edge (Gravity.END), so horizontal moves are inverted.
 */
public class DragTouchListener implements View.OnTouchListener {
    private final View view;
    private final WindowManager.LayoutParams params;
    private final WindowManager windowManager;
    private final boolean anchoredAtEnd;
    private final int touchSlop;
    private View.OnClickListener clickListener;
    private int startX;
    private int startY;
    private float downRawX;
    private float downRawY;
    private boolean dragging;

    public DragTouchListener(View view, WindowManager.LayoutParams params, WindowManager windowManager, boolean anchoredAtEnd) {
        this.view = view;
        this.params = params;
        this.windowManager = windowManager;
        this.anchoredAtEnd = anchoredAtEnd;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = params.x;
                startY = params.y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                params.x = startX + (int) (anchoredAtEnd ? -dx : dx);
                params.y = startY + (int) dy;
                if (view.isAttachedToWindow()) {
                    windowManager.updateViewLayout(view, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && clickListener != null) {
                    clickListener.onClick(view);
                }
                return true;
            default:
                return false;
        }
    }
}
