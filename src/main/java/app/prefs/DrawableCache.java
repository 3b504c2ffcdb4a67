/*
 * Keeps drawables and strings in memory, keyed by small int kinds, inside one lazily created
 * process-wide instance. Each value type has its own SparseArray, so the same kind number holds a
 * drawable and a string independently. Nothing is persisted: values last only as long as the
 * instance, and each put replaces any earlier value for that kind.
 */
package app.prefs;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DrawableCache {

    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int KIND_8 = 8;
    public static final int KIND_9 = 9;
    public static final int KIND_10 = 10;
    public static final int KIND_11 = 11;
    /**
     * DEFAULT_KIND has the same value as KIND_1, so both address one slot.
     */
    public static final int DEFAULT_KIND = 1;

    /**
     * These are source-only marker annotations with no members; they are dropped at compile time
     * and serve only to label the int parameters below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawableKind {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StringKind {
    }

    private DrawableCache() {
    }

    private static DrawableCache instance = null;
    private final SparseArray<String> strings = new SparseArray<>();

    public static DrawableCache getInstance() {

        if (null == instance) {
            synchronized (DrawableCache.class) {
                if (null == instance) {
                    instance = new DrawableCache();
                }
            }
        }

        return instance;
    }

    private final SparseArray<Drawable> drawables = new SparseArray<>();

    public Drawable getDrawable(final @DrawableKind int kind) {
        // Returns null when nothing has been stored for the kind.
        return drawables.get(kind, null);
    }

    public String getString(final @StringKind int kind) {
        // Unlike getDrawable, a missing kind yields an empty string rather than null.
        return strings.get(kind, "");
    }

    public void putDrawable(final @DrawableKind int kind, Drawable value) {
        drawables.put(kind, value);
    }

    public void putString(final @StringKind int kind, String value) {
        strings.put(kind, value);
    }
}
