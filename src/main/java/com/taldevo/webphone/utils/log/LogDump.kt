/*
 * Copies the device's current logcat buffer into a new text file on an IO coroutine, then passes
 * the file to a callback. Each call writes a separate file named from the process ID and current
 * time. Failures go to a shared handler that logs the message, and the callback is skipped.
 */
package com.taldevo.webphone.utils.log

import android.os.Process
import com.google.common.io.ByteStreams
import com.taldevo.log.Logger
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogDump(val scope: CoroutineScope) {
    companion object {
        const val TAG = "LogDump"
    }

    private val exceptionHandler = LogDumpExceptionHandler()

    fun dump(targetDir: File, onFinish: (File) -> Unit) {
        scope.launch(Dispatchers.IO + exceptionHandler) {
            Logger.info(TAG, "start dump")
            targetDir.mkdirs()
            val target =
                File(targetDir, "log_dump_${Process.myPid()}_${System.currentTimeMillis()}.txt")
            // With -d, logcat prints the buffered log and exits, so the copy below finishes
            // instead of streaming forever.
            val process = Runtime.getRuntime().exec("logcat -d")
            try {
                process.inputStream.buffered().use { bufferedInputStream ->
                    target.outputStream().use { outputStream ->
                        ByteStreams.copy(bufferedInputStream, outputStream)
                    }
                }
            } finally {
                // Runs even when the copy throws, so the logcat process is not left running.
                process.destroy()
            }
            Logger.info(TAG, "end dump ${target.length()}")
            // Runs on the IO dispatcher, so callers must switch threads for UI work.
            onFinish.invoke(target)
        }
    }

    private class LogDumpExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.error(TAG, exception.message)
        }
    }
}
