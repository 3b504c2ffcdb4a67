package com.taldevo.common.services.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as PNG files and compares a stored file with a bitmap.
 */
public class BitmapStore {
    public static final BitmapStore instance = new BitmapStore();

    private BitmapStore() {
    }

    /**
     * False when the file is missing or can't be decoded.
     */
    public boolean isSameBitmap(File file, Bitmap bitmap) {
        if (!file.exists()) {
            return false;
        }
        Bitmap stored = BitmapFactory.decodeFile(file.getAbsolutePath());
        return stored != null && stored.sameAs(bitmap);
    }

    public void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("can't write " + file);
            }
        }
    }
}
