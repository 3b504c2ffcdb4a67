package com.taldevo.common.services.notifications.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * This class holds reusable buffers, so one instance must not be used from two threads at once.
 * NotificationIconHelper creates a fresh instance for each check.
 */
class IconColorChecker {
    // Threshold for color difference to be considered gray (0-255 scale)
    private static final int COLOR_DIFF_THRESHOLD = 20;

    // Alpha threshold - pixels with alpha below this are considered transparent
    private static final int ALPHA_THRESHOLD = 50;

    // Size bitmaps are scaled down to before checking
    private static final int SCALE_SIZE = 64;

    // Pre-allocated pixel array
    private int[] pixels;

    // Reusable Bitmap for scaling
    private Bitmap scaledBitmap;
    private Canvas scaledCanvas;
    private Paint paint;

    // Reusable Matrix for scaling
    private final Matrix matrix = new Matrix();

    private void ensurePixelBuffer(int size) {
        if (pixels == null || pixels.length < size) {
            pixels = new int[size];
        }
    }

    /**
     * Checks if a pixel is gray/colorless.
     *
     * @param color the ARGB color value
     * @return true if the pixel is gray or transparent
     */
    public static boolean isGrayPixel(int color) {
        // extract alpha using bit shift: (color >> 24) & 0xFF
        int alpha = (color >> 24) & 0xFF;
        if (alpha < ALPHA_THRESHOLD) {
            return true;
        }

        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;

        // Check if RGB values are similar
        int rgDiff = r - g;
        if (rgDiff < 0) rgDiff = -rgDiff;

        int rbDiff = r - b;
        if (rbDiff < 0) rbDiff = -rbDiff;

        int gbDiff = g - b;
        if (gbDiff < 0) gbDiff = -gbDiff;

        // All three differences must be under 20. For example, RGB (100, 115, 90) gives
        // differences of 15, 10 and 25, so that pixel is not gray.
        return rgDiff < COLOR_DIFF_THRESHOLD &&
                rbDiff < COLOR_DIFF_THRESHOLD &&
                gbDiff < COLOR_DIFF_THRESHOLD;
    }

    /**
     * Checks if a Bitmap is monochrome (all pixels are gray or transparent).
     *
     * @param bitmap the Bitmap to check
     * @return true if all pixels are gray/transparent
     */
    public boolean isMonochrome(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap bitmapToUse;
        int pixelCount;

        // if bitmap is small enough, use it directly
        if (width <= SCALE_SIZE && height <= SCALE_SIZE) {
            bitmapToUse = bitmap;
            pixelCount = width * height;
        } else {
            // use reusable scaling Bitmap and Canvas
            if (scaledBitmap == null) {
                scaledBitmap = Bitmap.createBitmap(SCALE_SIZE, SCALE_SIZE, Bitmap.Config.ARGB_8888);
                scaledCanvas = new Canvas(scaledBitmap);
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setFilterBitmap(true);
            }

            // transform matrix
            matrix.reset();
            matrix.setScale(
                    (float) SCALE_SIZE / width,
                    (float) SCALE_SIZE / height, 0, 0);


            // draw scaled
            scaledCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
            scaledCanvas.drawBitmap(bitmap, matrix, paint);
            bitmapToUse = scaledBitmap;
            pixelCount = SCALE_SIZE * SCALE_SIZE;
        }

        // reuse int array
        ensurePixelBuffer(pixelCount);

        // get pixels as int array
        bitmapToUse.getPixels(pixels, 0, bitmapToUse.getWidth(), 0, 0,
                bitmapToUse.getWidth(), bitmapToUse.getHeight());

        // check if black and white - early exit on first color pixel
        for (int i = 0; i < pixelCount; i++) {
            if (!isGrayPixel(pixels[i])) {
                return false;
            }
        }

        return true;
    }
}
