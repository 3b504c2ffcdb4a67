/*
 * Finds clock times in free text and turns a time string into epoch milliseconds for that time
 * today. The regex accepts 24-hour times such as "15:42" and 12-hour times such as "3:42pm" or
 * "3:42 pm". parseTimeMillis checks the regex first, puts am/pm into one spacing, then tries each
 * date format in turn and moves the first successful parse onto today's date.
 */
package com.taldevo.webphone.renriTro.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object TimeParser {

    private var timeDetectExpr =
        "\\b(?:[01]?[0-9]|2[0-3]):[0-5][0-9](?! ?[ap]m)\\b" + // 15:42, but not 8:40 pm
            "|\\b(?:0?[0-9]|1[0-2]):[0-5][0-9] ?[ap]m\\b" // 3:42pm, 3:42 pm

    val timePattern: Pattern =
        Pattern.compile(timeDetectExpr, Pattern.CASE_INSENSITIVE)

    @SuppressLint("ConstantLocale")
    private val timeFormats = listOf(
        SimpleDateFormat("h:mm a", Locale.getDefault()),
        SimpleDateFormat("h:mm", Locale.getDefault()),
        SimpleDateFormat("hh:mm", Locale.getDefault()),
        SimpleDateFormat("hh:mm a", Locale.getDefault()),
        SimpleDateFormat("HH:mm", Locale.getDefault())
    )

    private fun normalizeAmPm(s: String): String {
        // Removes any spaces before the marker and puts back exactly one space. It also turns the
        // marker lower case, so "3:42PM" and "3:42  pm" both become "3:42 pm".
        val pm = Regex("[ ]*pm", RegexOption.IGNORE_CASE).replace(s, " pm") // add space before pm
        return Regex("[ ]*am", RegexOption.IGNORE_CASE).replace(pm, " am") // add space before am
    }

    private fun parseWithFormat(format: SimpleDateFormat, s: String): Long? {
        return try {
            format.parse(s)?.let { toTodayMillis(it) }
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Keeps the time of day from the parsed date and copies the current year and day of year onto
     * it. Seconds and milliseconds stay as they were parsed.
     */
    fun toTodayMillis(dateTime: Date): Long {
        val now = Calendar.getInstance()
        val time = Calendar.getInstance()
        time.timeInMillis = dateTime.time

        time.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR))
        time.set(Calendar.YEAR, now.get(Calendar.YEAR))
        return time.timeInMillis
    }

    fun findTimes(source: String): List<String> {
        val result = mutableListOf<String>()
        val timeMatcher = timePattern.matcher(source)

        while (timeMatcher.find()) {
            result.add(timeMatcher.group())
        }

        return result
    }

    /**
     * Converts the given time string to a timestamp of that time today, in milliseconds.
     */
    fun parseTimeMillis(time: String): Long? {
        // find() passes if a time appears anywhere in the string, not only when the whole string
        // is a time.
        if (!timePattern.matcher(time).find()) return null

        val timeStr = normalizeAmPm(time)
        for (timeFormat in timeFormats) {
            // parseWithFormat gives null on a ParseException, so a failing format simply moves on
            // to the next one.
            val millis = parseWithFormat(timeFormat, timeStr) ?: continue
            return millis
        }
        return null
    }
}
