/*
 * Builds MAP-style message handles and timestamp strings without reflection. A handle is a
 * 16-digit upper-case hex number: its top four bits hold a message kind and its low 60 bits hold
 * the content provider ID. uriToMapHandle uses MapUtils.parseCpHandle to extract the ID, then
 * toMapHandle picks SMS or MMS from the URI authority.
 */
package com.taldevo.common.services.sms;

import android.content.Context;
import android.net.Uri;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DefaultSmsHandleProvider implements SmsHandleProvider {
    /**
     * Kind codes placed in bits 60 to 63 of a handle; each fits in four bits.
     */
    private static final long TYPE_CP = 1;
    private static final long TYPE_SMS = 2;
    private static final long TYPE_MMS = 3;

    private static String formatCalendar(Calendar calendar) {
        return String.format(
                Locale.ROOT,
                "%04d%02d%02dT%02d%02d%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        );
    }

    /**
     * Example: type 2 and id 5 give 0x2000000000000005, printed as "2000000000000005". ID bits
     * above bit 59 are dropped by the mask, including the sign bit of a negative ID.
     */
    private static String formatHandle(long type, long id) {
        return String.format(
                Locale.ROOT,
                "%016X",
                (type << 60) | (id & 0xFFFFFFFFFFFFFFFL));
    }

    @Override
    public String toMapHandle(
            Context context,
            long id,
            boolean isSms) {
        return formatHandle(isSms ? TYPE_SMS : TYPE_MMS, id);
    }

    @Override
    public String uriToMapHandle(Context context, Uri contentUri) {
        long cpHandle = MapUtils.parseCpHandle(contentUri);
        // parseCpHandle returns -1 for a null URI, a non-content scheme, an authority other than
        // sms or mms, or a non-numeric last segment.
        if (cpHandle == -1) {
            return  ""; // Error, error message was already displayed
        }
        return toMapHandle(
                context,
                cpHandle,
                contentUri.getAuthority().equalsIgnoreCase("sms"));
    }

    @Override
    public String cpIdToHandle(long id) {
        return formatHandle(TYPE_CP, id);
    }

    @Override
    public String dateToString(long date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(date);
        return formatCalendar(calendar);
    }
}
