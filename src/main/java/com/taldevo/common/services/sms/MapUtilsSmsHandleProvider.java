/*
 * Implements SmsHandleProvider by passing each call to the matching MapUtils static method, so
 * handles come from the reflection-or-mask logic there rather than from a fixed bit layout.
 */
package com.taldevo.common.services.sms;

import android.content.Context;
import android.net.Uri;

public class MapUtilsSmsHandleProvider implements SmsHandleProvider {
    @Override
    public String toMapHandle(Context context, long id, boolean isSms) {
        return MapUtils.getMapHandle(context, id, isSms);
    }

    @Override
    public String uriToMapHandle(Context context, Uri contentUri) {
        return MapUtils.getMapHandleFromUri(context, contentUri);
    }

    @Override
    public String cpIdToHandle(long id) {
        return MapUtils.formatCpHandle(id);
    }

    @Override
    public String dateToString(long date) {
        return MapUtils.formatDateMillis(date);
    }
}
