package com.taldevo.webphone.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.calllog.Call
import com.taldevo.proto.rpc.services.calllog.Calls
import com.taldevo.proto.rpc.services.calllog.CallsRequest
import com.taldevo.proto.rpc.services.calllog.CallsResponse
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.webphone.services.session.SessionService

/**
 * The call log for the PC, newest first, a page at a time. Without the call log permission the
 * answer is empty and the permission is requested.
 */
class CallLogServiceImpl(
    private val context: Context,
    private val permissionManager: PermissionManager,
    looper: Looper
) : Calls(), SessionService {

    companion object {
        private const val TAG = "CallLogServiceImpl"
        private val PROJECTION = arrayOf(
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE
        )
    }

    private val handler = Handler(looper)

    private fun toType(type: Int) = when (type) {
        CallLog.Calls.INCOMING_TYPE -> Call.Type.INCOMING
        CallLog.Calls.OUTGOING_TYPE -> Call.Type.OUTGOING
        CallLog.Calls.MISSED_TYPE -> Call.Type.MISSED
        CallLog.Calls.REJECTED_TYPE -> Call.Type.REJECTED
        else -> Call.Type.OTHER
    }

    private fun readCalls(index: Int, maxCount: Int): List<Call> {
        val calls = ArrayList<Call>()
        val cursor = context.contentResolver.query(
            CallLog.Calls.CONTENT_URI, PROJECTION, null, null, CallLog.Calls.DATE + " DESC"
        ) ?: return calls
        cursor.use {
            if (!it.moveToPosition(index)) return calls
            do {
                calls.add(
                    Call.newBuilder()
                        .setId(it.getLong(0).toString())
                        .setNumber(it.getString(1).orEmpty())
                        .setName(it.getString(2).orEmpty())
                        .setDate(it.getLong(3))
                        .setDuration(it.getLong(4))
                        .setType(toType(it.getInt(5)))
                        .build()
                )
            } while ((maxCount <= 0 || calls.size < maxCount) && it.moveToNext())
        }
        return calls
    }

    override fun getCalls(controller: RpcController?, request: CallsRequest, done: RpcCallback<CallsResponse>) {
        handler.post {
            val response = CallsResponse.newBuilder()
            if (context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
                response.setPermissionGranted(true).addAllCalls(readCalls(request.index, request.maxCount))
            } else {
                Logger.log(TAG, "no call log access")
                permissionManager.requestPermission(Feature.MissedCalls.name, PermissionId.ReadCallLog.name) {}
            }
            done.run(response.build())
        }
    }

    override fun addSessionListener(sessionListener: SessionService.SessionListener) {
        handler.post { sessionListener.onSessionEvent() }
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
