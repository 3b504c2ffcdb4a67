package com.taldevo.webphone.services

import com.google.protobuf.RpcController
import app.errorreporting.SentryErrorReporter

/**
 * Builds exception handlers that log errors of RPC methods.
 *
 * @param tag TAG to log with error msg.
 */
internal class ExceptionHandlerFactory(private val tag: String,
                                       private val callback: SentryErrorReporter?) {
    /**
     * Handlers from one factory share its tag and reporter and differ only in controller and
     * method name.
     */
    fun newExceptionHandler(
        controller: RpcController?,
        methodName: String
    ): LoggingExceptionHandler {
        return LoggingExceptionHandler(controller, tag, methodName, callback)
    }
}
