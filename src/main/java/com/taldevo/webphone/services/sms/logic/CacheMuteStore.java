/*
 * Keeps the SMS mute flag in the shared ServiceCache under one key, wrapped as a
 * ParcelableBoolean.
 */
package com.taldevo.webphone.services.sms.logic;

import android.os.Parcelable;

import com.taldevo.common.services.cache.ServiceCache;
import com.taldevo.common.services.utils.ParcelableBoolean;

public class CacheMuteStore implements MuteStore {
    private static final String MUTE_KEY = "sms_mute";
    private ServiceCache cache = ServiceCache.getInstance();

    @Override
    public void setMuted(boolean isMuted) {
        cache.put(MUTE_KEY, new ParcelableBoolean(isMuted));
    }

    @Override
    public boolean isMuted() {
        Parcelable isMuted = cache.get(MUTE_KEY);
        // Nothing stored yet counts as not muted, so pushes flow until setMuted(true) is called.
        if (isMuted == null) {
            return false;
        }
        return ((ParcelableBoolean) isMuted).getValue();
    }
}
