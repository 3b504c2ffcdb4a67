/*
 * Logs failures that escape coroutines serving an RPC method, forwards a text report to the
 * optional error reporter, and marks the RPC controller failed.
 */
package com.taldevo.webphone.services

import com.google.protobuf.RpcController
import com.taldevo.log.Logger
import app.errorreporting.SentryErrorReporter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passing CoroutineExceptionHandler as the key lets the coroutine machinery find this element in a
 * context.
 */
internal class LoggingExceptionHandler(
    private val controller: RpcController?,
    private val tag: String,
    private val methodName: String,
    private val callback: SentryErrorReporter?
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val logMessage = "$methodName: Error fetching: $exception"
        // Exceptions go through Logger.exception with the throwable attached, while other
        // throwables, such as Errors, are logged as text with their message appended.
        if (exception is Exception) {
            Logger.exception(tag, logMessage, exception)
        } else {
            Logger.error(tag, logMessage + ", message: " + exception.message)
        }

        callback?.captureMessage("$logMessage $exception")

        // If controller is null, no failure is signalled to the RPC caller here.
        controller?.setFailed(exception.message)
    }
}
