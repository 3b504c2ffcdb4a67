/*
 * Loads a notification's small icon as a bitmap and, when the bitmap is within the density-scaled
 * size limit and IconColorChecker finds every pixel gray or nearly transparent, recolors it with
 * the notification's color before wrapping it as an Icon. Larger or colored icons are returned
 * unchanged apart from the bitmap conversion.
 */
package com.taldevo.common.services.notifications.utils;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import com.taldevo.log.Logger;

public class NotificationIconHelper {
    private static final String TAG = "NotificationIcon";
    public static final int DEFAULT_COLOR = Color.parseColor("#607D8B");
    private final Context context;
    private final int maxIconSize;

    public NotificationIconHelper(Context context) {
        this.context = context;
        // The cast applies to density alone, so a density of 2.75 is truncated to 2 and the limit
        // becomes 2 * 64 = 128 pixels.
        maxIconSize = (int) context.getResources().getDisplayMetrics().density * 64;
    }

    /**
     * Size is checked first, so the per-pixel scan runs only for bitmaps within maxIconSize in
     * both dimensions.
     */
    private boolean isSmallMonochrome(Bitmap bmpIcon) {
        IconColorChecker iconColorChecker = new IconColorChecker();
        // if the image is larger then we don't do violence on it
        if (bmpIcon.getWidth() <= maxIconSize
                && bmpIcon.getHeight() <= maxIconSize
                && iconColorChecker.isMonochrome(bmpIcon)) {
            return true;
        }
        return false;
    }

    public static Bitmap tintBitmap(Bitmap bmpIcon, int bgColor) {
        // Both 0 and -1, that is 0x00000000 and 0xFFFFFFFF, fall back to DEFAULT_COLOR.
        if (bgColor == 0 || bgColor == -1) {
            bgColor = DEFAULT_COLOR;
        }

        Paint paint = new Paint();
        // SRC_ATOP paints the tint only where the icon has alpha, so the result keeps the icon's
        // shape and transparency but takes bgColor as its color.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);
        Bitmap output = Bitmap.createBitmap(
                bmpIcon.getWidth(),
                bmpIcon.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Equal source and destination rectangles copy the icon at full size into the new bitmap,
        // and the input bitmap is left unmodified.
        canvas.drawBitmap(
                bmpIcon,
                new Rect(0, 0, bmpIcon.getWidth(), bmpIcon.getHeight()),
                new Rect(0, 0, bmpIcon.getWidth(), bmpIcon.getHeight()),
                paint);

        return output;
    }

    /**
     * Get the notification's small icon, tinted when it is a small monochrome icon
     *
     * @param notification - the notification to get the icon from
     * @return Icon object indicating the icon or null if it couldn't be loaded
     */
    public Icon getTopBarIcon(Notification notification) {
        Logger.debug(TAG, "getTopBarIcon: start");
        Icon icon = notification.getSmallIcon();
        if (icon == null) {
            Logger.debug(TAG, "getTopBarIcon: icon is null");
            return null;
        }
        long start = System.currentTimeMillis();
        Drawable mainDrawable = icon.loadDrawable(context);
        // A missing small icon and a drawable that fails to load both give null.
        if (mainDrawable == null) {
            return null;
        }
        // getCurrent takes the drawable's current frame or state before the bitmap conversion.
        Bitmap bmpIcon = NotificationUtils.toBitmap(mainDrawable.getCurrent());
        // check if small monochrome
        if (isSmallMonochrome(bmpIcon)) {
            Logger.debug(TAG, "getTopBarIcon: colorable icon");
            bmpIcon = tintBitmap(bmpIcon, notification.color);
        }
        Logger.debug(TAG, "getTopBarIcon: " + (System.currentTimeMillis() - start));
        return Icon.createWithBitmap(bmpIcon);
    }
}
