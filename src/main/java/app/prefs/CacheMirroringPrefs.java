/*
 * Stores a single boolean flag in a private SharedPreferences file, reached through one lazily
 * created shared instance.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheMirroringPrefs implements CacheMirroringSettings {
    private static final String PREFS_NAME = "utils_preferences";
    private static final String KEY_CACHE_MIRRORING = "cache_mirroring";

    private SharedPreferences prefs;

    private CacheMirroringPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static CacheMirroringPrefs instance = null;

    /**
     * Only the first caller's context opens the preferences file; contexts passed on later calls
     * are ignored.
     */
    public static CacheMirroringPrefs getInstance(Context context) {
        if (null == instance) {
            synchronized (CacheMirroringPrefs.class) {
                if (null == instance) {
                    instance = new CacheMirroringPrefs(context);
                }
            }
        }

        return instance;
    }

    @Override
    public boolean isCacheMirroring() {
        // Reads false until a value has been written.
        return prefs.getBoolean(KEY_CACHE_MIRRORING, false);
    }

    @Override
    public void setCacheMirroring(boolean isCacheMirroring) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs.edit().putBoolean(KEY_CACHE_MIRRORING, isCacheMirroring).apply();
    }
}
