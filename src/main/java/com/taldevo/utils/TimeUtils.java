package com.taldevo.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses times in the device's locale.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /**
     * Time of day in the user's 12 or 24 hour setting.
     */
    public static String formatTime(Context context, long timestamp) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(timestamp));
    }

    public static String formatDate(long timestamp) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(timestamp));
    }

    /**
     * Milliseconds since the epoch, or 0 when the text does not match the pattern.
     */
    public static Long parseTime(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? 0L : date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
