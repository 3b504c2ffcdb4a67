package com.taldevo.log

import android.util.Log

/**
 * The app's log front: every level writes to logcat under the caller's tag. Values that may
 * identify the user go through [mask] and its aliases, which hide them in release builds.
 */
object Logger {

    private const val HIDDEN = "<hidden>"

    private fun write(priority: Int, tag: String?, message: Any?, error: Throwable? = null) {
        val text = if (error == null) message.toString() else message.toString() + "\n" + Log.getStackTraceString(error)
        Log.println(priority, tag ?: "QuickDrop", text)
    }

    @JvmStatic @JvmOverloads fun verbose(tag: String?, message: Any?, error: Throwable? = null) = write(Log.VERBOSE, tag, message, error)
    @JvmStatic @JvmOverloads fun debug(tag: String?, message: Any?, error: Throwable? = null) = write(Log.DEBUG, tag, message, error)
    @JvmStatic @JvmOverloads fun log(tag: String?, message: Any?, error: Throwable? = null) = write(Log.DEBUG, tag, message, error)
    @JvmStatic @JvmOverloads fun d(tag: String?, message: Any?, error: Throwable? = null) = write(Log.DEBUG, tag, message, error)
    @JvmStatic @JvmOverloads fun info(tag: String?, message: Any?, error: Throwable? = null) = write(Log.INFO, tag, message, error)
    @JvmStatic @JvmOverloads fun i(tag: String?, message: Any?, error: Throwable? = null) = write(Log.INFO, tag, message, error)
    @JvmStatic @JvmOverloads fun warn(tag: String?, message: Any?, error: Throwable? = null) = write(Log.WARN, tag, message, error)
    @JvmStatic @JvmOverloads fun warning(tag: String?, message: Any?, error: Throwable? = null) = write(Log.WARN, tag, message, error)
    @JvmStatic @JvmOverloads fun w(tag: String?, message: Any?, error: Throwable? = null) = write(Log.WARN, tag, message, error)
    @JvmStatic @JvmOverloads fun error(tag: String?, message: Any?, error: Throwable? = null) = write(Log.ERROR, tag, message, error)
    @JvmStatic @JvmOverloads fun e(tag: String?, message: Any?, error: Throwable? = null) = write(Log.ERROR, tag, message, error)
    @JvmStatic @JvmOverloads fun exception(tag: String?, message: Any?, error: Throwable? = null) = write(Log.ERROR, tag, message, error)
    @JvmStatic @JvmOverloads fun logError(tag: String?, message: Any?, error: Throwable? = null) = write(Log.ERROR, tag, message, error)

    /** Logs the name of the calling method. */
    @JvmStatic fun trace(tag: String?) = write(Log.DEBUG, tag, getMethodName(1))

    /** Logs the calling thread. */
    @JvmStatic fun logThread(tag: String?) = write(Log.DEBUG, tag, "thread: " + Thread.currentThread().name)

    /** Name of the method [depth] frames above the caller (0 = the caller itself). */
    @JvmStatic fun getMethodName(depth: Int): String {
        val stack = Thread.currentThread().stackTrace
        // [0] getStackTrace, [1] getMethodName, [2] the caller
        val index = depth + 2
        return if (index < stack.size) stack[index].methodName else "unknown"
    }

    /** Hides a value that may identify the user; debug builds show it. */
    @JvmStatic fun mask(value: Any?): String = when {
        value == null -> "null"
        com.taldevo.webphone.BuildConfig.DEBUG -> value.toString()
        else -> HIDDEN
    }

    @JvmStatic fun sanitize(value: Any?): String = mask(value)
    @JvmStatic fun redact(value: Any?): String = mask(value)
    @JvmStatic fun sensitive(value: Any?): String = mask(value)
    @JvmStatic fun showPrivateInfo(value: Any?): String = mask(value)

    /** A log line for an object: its type, and its content where debug builds allow. */
    @JvmStatic fun describe(value: Any?): String =
        if (value == null) "null" else value.javaClass.simpleName + "(" + mask(value) + ")"
}
