/*
 * Draws a filled circle at the last reported click point. showPointer and hidePointer only post
 * messages to a main-looper Handler, so they can be called from any thread. The handler updates or
 * clears the point and requests a redraw, and onDraw paints the circle only while a point is set.
 */
package com.taldevo.webphone.support.call.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.hp.quickdrop.R;

/**
 * Draws a pointer circle at the last click position.
 */
public class ClickView extends View {
  public static final int CLEAR_POINT = 0;
  public static final int SET_POINT = 1;
  private final Paint paint;
  private Handler handler;
  /**
   * Field initializers run after the superclass constructor but before the constructor body, so
   * the stroke width is ready when the paint is configured.
   */
  private int pointerRadius = getResources().getDimensionPixelSize(R.dimen.mirroring_pointer);
  private int pointerStrokeWidth = getResources().getDimensionPixelSize(R.dimen.mirroring_pointer_stroke);

  private Point point;

  public ClickView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A new Paint uses FILL style by default, so drawCircle draws a solid dot.
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(context.getColor(R.color.control_pointer));
    paint.setStrokeWidth(pointerStrokeWidth);
    handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        if (msg.what == SET_POINT) {
          if (point == null) {
            point = new Point();
          }
          // The Point object is reused across updates and recreated only after a clear.
          point.set(msg.arg1, msg.arg2);
        } else if (msg.what == CLEAR_POINT) {
          point = null;
        }
        postInvalidate();
      }
    };
  }

  public void showPointer(int x, int y) {
    // Cancelling a pending clear keeps the new point from being erased by an earlier hidePointer.
    handler.removeMessages(CLEAR_POINT);
    handler.sendMessage(handler.obtainMessage(SET_POINT, x, y));
  }

  public void hidePointer() {
    // Clears after 500 ms. A newer showPointer cancels a pending clear, so the new point stays
    // visible.
    handler.sendEmptyMessageDelayed(CLEAR_POINT, 500);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A null point means the pointer is hidden, so nothing is drawn.
    if (point != null) {
      canvas.drawCircle(point.x, point.y, pointerRadius, paint);
    }
  }
}
