/*
 * Serves the Reporting RPC service and the SessionService lifecycle by launching each call as a
 * coroutine on a dispatcher built from the given looper. Each method therefore returns at once,
 * and its work runs later on that looper's thread. reportingChange is the only call with an
 * effect: it applies the requested error and analytics flags through CloudReportingConfigurator
 * and then answers with an empty response. The other overrides only log, except
 * addSessionListener, which also invokes the listener.
 */
package com.taldevo.webphone.services

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.reporting.Reporting
import com.taldevo.proto.rpc.services.reporting.ReportingChangeRequest
import com.taldevo.proto.rpc.services.reporting.ReportingChangeResponse
import com.taldevo.proto.rpc.services.reporting.ReportingChangedEvent
import com.taldevo.webphone.reporting.CloudReportingConfigurator
import com.taldevo.webphone.services.session.SessionService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

class ReportingImpl(
    looper: Looper,
    private val context: Context,
    private val reportConfig: CloudReportingConfigurator
) : SessionService, Reporting() {

    /**
     * Work is posted to a Handler on the constructor's looper, so every coroutine here runs on
     * that looper's thread.
     */
    private val dispatcher = Handler(looper).asCoroutineDispatcher()

    override fun addSessionListener(callback: SessionService.SessionListener) {
        // The listener is invoked once, asynchronously, and is not stored, so this class never
        // calls it again.
        GlobalScope.launch(dispatcher) {
            Logger.debug(TAG, "start")
            callback.onSessionEvent()
        }
    }

    override fun registerEventOnReportingChangedTrigger(
        controller: RpcController?,
        request: Empty?,
        done: RpcCallback<ReportingChangedEvent>?
    ) {
        GlobalScope.launch(dispatcher) {
            Logger.debug(TAG, "NOT IMPLEMENTED registerEventOnReportingChangedTrigger")
        }
    }

    override fun reportingChange(
        controller: RpcController?,
        request: ReportingChangeRequest?,
        done: RpcCallback<ReportingChangeResponse>?
    ) {
        GlobalScope.launch(dispatcher) {
            // A null request gives false for both flags, and the protobuf getters also return
            // false for fields left unset.
            val analyticsEnabled = request?.analyticsReportingEnabled ?: false
            val errorEnabled = request?.errorReportingEnabled ?: false
            Logger.debug(TAG, "reportingChange isAnalyticsEnabled $analyticsEnabled isErrorReportingEnabled $errorEnabled")
            reportConfig.configureCloudReporting(context, errorEnabled, analyticsEnabled)
            val reportingChangeResponse = ReportingChangeResponse.newBuilder().build()
            // done runs only after configureCloudReporting returns, and with a null done the
            // configuration is still applied.
            done?.run(reportingChangeResponse)
        }
    }

    override fun stop() {
        GlobalScope.launch(dispatcher) {
            Logger.debug(TAG, "stop")
        }
    }

    companion object {
        private const val TAG = "ReportingImpl"
    }
}
