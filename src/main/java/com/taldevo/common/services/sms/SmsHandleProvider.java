/*
 * Abstracts how message IDs and content URIs become MAP handles, and how epoch milliseconds become
 * timestamp strings.
 */
package com.taldevo.common.services.sms;

import android.content.Context;
import android.net.Uri;

public interface SmsHandleProvider {
    String toMapHandle(
            Context context,
            long id,
            boolean isSms);

    String uriToMapHandle(
            Context context,
            Uri contentUri);

    String cpIdToHandle(long id);

    String dateToString(long date);
}
