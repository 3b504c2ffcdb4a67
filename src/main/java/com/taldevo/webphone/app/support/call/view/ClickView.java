package com.taldevo.webphone.app.support.call.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hp.quickdrop.R;

/**
 * Overlay view that draws the remote pointer as a filled circle at the last set point.
 */
public class ClickView extends View {

    public static final int MSG_CLEAR_POINT = 0;
    public static final int MSG_SET_POINT = 1;
    private final Paint paint;
    private Point point;
    private int pointerSize;
    private int pointerStrokeWidth;
    private Handler handler;

    @SuppressLint("HandlerLeak")
    public ClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pointerSize = getResources().getDimensionPixelSize(R.dimen.mirroring_pointer);
        pointerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.mirroring_pointer_stroke);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getColor(R.color.control_pointer));
        paint.setStrokeWidth(pointerStrokeWidth);

        // The main-looper handler lets setPointer and clearPointer be called from any thread.
        // point is read and written only on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_SET_POINT) {
                    if (point == null) {
                        point = new Point();
                    }
                    point.set(msg.arg1, msg.arg2);
                } else if (msg.what == MSG_CLEAR_POINT) {
                    point = null;
                }
                postInvalidate();
            }
        };
    }

    public void setPointer(int x, int y) {
        handler.removeMessages(MSG_CLEAR_POINT);
        handler.sendMessage(handler.obtainMessage(MSG_SET_POINT, x, y));
    }

    public void clearPointer() {
        // The clear is delayed 500 ms and is cancelled by a later setPointer. A clear at t=0
        // followed by a set at t=200 keeps the new point.
        handler.sendEmptyMessageDelayed(MSG_CLEAR_POINT, 500);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (point != null) {
            // pointerSize is the circle's radius in pixels.
            canvas.drawCircle(point.x, point.y, pointerSize, paint);
        }
    }
}
