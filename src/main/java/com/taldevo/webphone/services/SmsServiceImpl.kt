package com.taldevo.webphone.services

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.database.Cursor
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import com.google.protobuf.RpcCallback
import com.google.protobuf.RpcController
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.common.services.sms.DefaultSmsHandleProvider
import com.taldevo.log.Logger
import com.taldevo.proto.rpc.services.common.Ack
import com.taldevo.proto.rpc.services.common.Empty
import com.taldevo.proto.rpc.services.common.NoResponse
import com.taldevo.proto.rpc.services.permissions.Feature
import com.taldevo.proto.rpc.services.permissions.PermissionId
import com.taldevo.proto.rpc.services.sms.CellularCarrierIdResponse
import com.taldevo.proto.rpc.services.sms.Conversation
import com.taldevo.proto.rpc.services.sms.ConversationsRequest
import com.taldevo.proto.rpc.services.sms.ConversationsResponse
import com.taldevo.proto.rpc.services.sms.DeviceTimeResponse
import com.taldevo.proto.rpc.services.sms.Message
import com.taldevo.proto.rpc.services.sms.MessageDeliveredEvent
import com.taldevo.proto.rpc.services.sms.MessagesRequest
import com.taldevo.proto.rpc.services.sms.MessagesResponse
import com.taldevo.proto.rpc.services.sms.NewMessageEvent
import com.taldevo.proto.rpc.services.sms.NumbersToConversationMapResponse
import com.taldevo.proto.rpc.services.sms.SendRequest
import com.taldevo.proto.rpc.services.sms.SendResponse
import com.taldevo.proto.rpc.services.sms.Sms
import com.taldevo.proto.rpc.services.sms.SmsNotificationIsMutedResponse
import com.taldevo.proto.rpc.services.sms.SmsNotificationMuteRequest
import com.taldevo.setup.SetupProvider
import com.taldevo.webphone.services.session.SessionService
import com.taldevo.webphone.services.sms.logic.MuteStore
import com.taldevo.webphone.services.sms.logic.SmsPublisher

/**
 * SMS for the PC over the telephony provider: conversations and messages, sending, and events for
 * new and delivered messages. A new-message event the PC does not ack in time goes to the push
 * sender instead (unless SMS pushes are muted).
 */
class SmsServiceImpl(
    private val context: Context,
    private val permissionManager: PermissionManager,
    private val setupProvider: SetupProvider,
    private val muteStore: MuteStore,
    private val publisher: SmsPublisher,
    looper: Looper
) : Sms(), SessionService {

    companion object {
        private const val TAG = "SmsServiceImpl"
        private const val ACTION_SENT = "com.taldevo.webphone.SMS_SENT"
        private const val EXTRA_HANDLE = "handle"
        private const val ACK_TIMEOUT_MS = 15_000L
        private val PROJECTION = arrayOf(
            Telephony.Sms._ID, Telephony.Sms.THREAD_ID, Telephony.Sms.ADDRESS, Telephony.Sms.BODY,
            Telephony.Sms.DATE, Telephony.Sms.TYPE, Telephony.Sms.READ, Telephony.Sms.STATUS
        )
    }

    private val handler = Handler(looper)
    private val handles = DefaultSmsHandleProvider()
    private var newMessageCallback: RpcCallback<NewMessageEvent>? = null
    private var deliveredCallback: RpcCallback<MessageDeliveredEvent>? = null
    private val pendingAcks = HashMap<Long, Message>()
    private var nextEventId = 1L
    private var lastSendId = 0L
    private var lastSeenId = -1L
    private var observing = false

    private val observer = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) = onProviderChanged()
    }

    private val sentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = MessageDeliveredEvent.newBuilder()
                .setHandle(intent.getStringExtra(EXTRA_HANDLE).orEmpty())
                .setFailure(resultCode != Activity.RESULT_OK)
                .build()
            handler.post { deliveredCallback?.run(event) }
        }
    }

    private fun hasAccess(): Boolean {
        if (setupProvider.isSmsReady()) return true
        Logger.log(TAG, "no SMS access")
        permissionManager.requestPermission(Feature.Sms.name, PermissionId.PhoneStateAndContactsAndSms.name) {}
        return false
    }

    /** Messages newest first, from the given offset; selection values are passed as arguments. */
    private fun readMessages(selection: String?, args: Array<String>?, index: Int, maxCount: Int): List<Message> {
        val messages = ArrayList<Message>()
        val cursor = context.contentResolver.query(
            Telephony.Sms.CONTENT_URI, PROJECTION, selection, args, Telephony.Sms.DATE + " DESC"
        ) ?: return messages
        cursor.use {
            if (!it.moveToPosition(index)) return messages
            do {
                messages.add(toMessage(it))
            } while ((maxCount <= 0 || messages.size < maxCount) && it.moveToNext())
        }
        return messages
    }

    private fun toMessage(cursor: Cursor): Message {
        val type = cursor.getInt(5)
        val incoming = type == Telephony.Sms.MESSAGE_TYPE_INBOX
        val address = cursor.getString(2).orEmpty()
        val date = cursor.getLong(4)
        val status = when {
            incoming -> if (cursor.getInt(6) != 0) Message.Status.READ else Message.Status.UNREAD
            type == Telephony.Sms.MESSAGE_TYPE_FAILED -> Message.Status.FAILED
            type == Telephony.Sms.MESSAGE_TYPE_OUTBOX -> Message.Status.SENDING
            type == Telephony.Sms.MESSAGE_TYPE_QUEUED -> Message.Status.QUEUED
            else -> Message.Status.SENT
        }
        val message = Message.newBuilder()
            .setHandle(handles.toMapHandle(context, cursor.getLong(0), true))
            .setConversationId(cursor.getLong(1).toString())
            .setText(cursor.getString(3).orEmpty())
            .setDateTime(handles.dateToString(date))
            .setIncoming(incoming)
            .setStatus(status)
            .setType(Message.Type.SMS)
            .addConversationNumbers(address)
        if (incoming) message.senderNumber = address else message.receiverNumber = address
        return message.build()
    }

    override fun getDeviceTime(controller: RpcController?, request: Empty, done: RpcCallback<DeviceTimeResponse>) {
        done.run(DeviceTimeResponse.newBuilder().setTime(System.currentTimeMillis()).build())
    }

    override fun send(controller: RpcController?, request: SendRequest, done: RpcCallback<SendResponse>) {
        handler.post {
            if (!hasAccess() || request.sendToCount == 0) {
                controller?.setFailed("cannot send")
                done.run(null)
                return@post
            }
            @Suppress("DEPRECATION")
            val smsManager = SmsManager.getDefault()
            // each send its own id: its handle and its "sent" intent's request code
            lastSendId = maxOf(System.currentTimeMillis(), lastSendId + 1)
            val handle = handles.cpIdToHandle(lastSendId)
            val parts = smsManager.divideMessage(request.body)
            try {
                for (number in request.sendToList) {
                    val sent = PendingIntent.getBroadcast(
                        context, lastSendId.toInt(), Intent(ACTION_SENT).setPackage(context.packageName).putExtra(EXTRA_HANDLE, handle),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    smsManager.sendMultipartTextMessage(number, null, parts, ArrayList(List(parts.size) { sent }), null)
                }
            } catch (e: IllegalArgumentException) {
                Logger.logError(TAG, "send refused", e) // an empty body or number
                controller?.setFailed("cannot send")
                done.run(null)
                return@post
            }
            done.run(SendResponse.newBuilder().setHandle(handle).build())
        }
    }

    override fun getConversations(controller: RpcController?, request: ConversationsRequest, done: RpcCallback<ConversationsResponse>) {
        handler.post {
            val response = ConversationsResponse.newBuilder()
            if (hasAccess()) {
                // Newest message of each thread, threads newest first.
                val latest = readMessages(null, null, 0, 0).distinctBy { it.conversationId }
                val count = if (request.maxCount > 0) request.maxCount else latest.size
                latest.drop(request.index).take(count).forEach {
                    response.addConversations(
                        Conversation.newBuilder()
                            .setId(it.conversationId)
                            .setBtUci(it.getConversationNumbers(0))
                            .addGroupNumbers(it.getConversationNumbers(0))
                            .setLastActivity(it.dateTime)
                            .setSummary(it.text)
                            .setReadStatus(if (it.status == Message.Status.UNREAD) "unread" else "read")
                            .setStatus(it.status)
                    )
                }
            }
            done.run(response.build())
        }
    }

    override fun getMessages(controller: RpcController?, request: MessagesRequest, done: RpcCallback<MessagesResponse>) {
        handler.post {
            val response = MessagesResponse.newBuilder()
            if (hasAccess()) {
                response.addAllMessages(
                    readMessages(Telephony.Sms.THREAD_ID + " = ?", arrayOf(request.conversationId), request.index, request.maxCount)
                )
            }
            done.run(response.build())
        }
    }

    override fun getNumbersToConversationMap(controller: RpcController?, request: Empty, done: RpcCallback<NumbersToConversationMapResponse>) {
        handler.post {
            val response = NumbersToConversationMapResponse.newBuilder()
            if (hasAccess()) {
                readMessages(null, null, 0, 0).groupBy { it.conversationId }.forEach { (id, messages) ->
                    response.addList(
                        NumbersToConversationMapResponse.Pair.newBuilder()
                            .setConversationId(id)
                            .addAllNumbers(messages.map { it.getConversationNumbers(0) }.distinct())
                    )
                }
            }
            done.run(response.build())
        }
    }

    override fun registerEventOnNewMessage(controller: RpcController?, request: Empty?, done: RpcCallback<NewMessageEvent>?) {
        handler.post {
            newMessageCallback = done
            startObserving()
        }
    }

    override fun registerEventOnMessageDelivered(controller: RpcController?, request: Empty?, done: RpcCallback<MessageDeliveredEvent>?) {
        handler.post { deliveredCallback = done }
    }

    override fun setSmsNotificationMute(controller: RpcController?, request: SmsNotificationMuteRequest, done: RpcCallback<Empty>) {
        muteStore.setMuted(!request.isAllowed)
        done.run(Empty.getDefaultInstance())
    }

    override fun isSmsNotificationMuted(controller: RpcController?, request: Empty, done: RpcCallback<SmsNotificationIsMutedResponse>) {
        done.run(SmsNotificationIsMutedResponse.newBuilder().setIsAllowed(!muteStore.isMuted).build())
    }

    override fun getCellularCarrierId(controller: RpcController?, request: Empty, done: RpcCallback<CellularCarrierIdResponse>) {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        done.run(
            CellularCarrierIdResponse.newBuilder()
                .setSim(telephony.simOperator.orEmpty())
                .setNetwork(telephony.networkOperator.orEmpty())
                .build()
        )
    }

    override fun eventAck(controller: RpcController?, request: Ack, done: RpcCallback<NoResponse>) {
        handler.post { pendingAcks.remove(request.eventId) }
    }

    private fun latestId(): Long {
        val cursor = context.contentResolver.query(
            Telephony.Sms.CONTENT_URI, arrayOf(Telephony.Sms._ID), null, null, Telephony.Sms._ID + " DESC"
        ) ?: return -1
        return cursor.use { if (it.moveToFirst()) it.getLong(0) else -1 }
    }

    private fun startObserving() {
        if (observing || !hasAccess()) return
        observing = true
        lastSeenId = latestId()
        context.contentResolver.registerContentObserver(Telephony.Sms.CONTENT_URI, true, observer)
    }

    /** Sends each incoming message newer than the last seen one as an event. */
    private fun onProviderChanged() {
        val top = latestId()
        val fresh = readMessages(
            Telephony.Sms._ID + " > ? AND " + Telephony.Sms._ID + " <= ?",
            arrayOf(lastSeenId.toString(), top.toString()), 0, 0
        )
        lastSeenId = maxOf(lastSeenId, top)
        fresh.filter { it.incoming }.reversed().forEach { message ->
            val eventId = nextEventId++
            pendingAcks[eventId] = message
            newMessageCallback?.run(NewMessageEvent.newBuilder().setMessage(message).setEventId(eventId).build())
            handler.postDelayed({ onAckTimeout(eventId) }, ACK_TIMEOUT_MS)
        }
    }

    private fun onAckTimeout(eventId: Long) {
        val message = pendingAcks.remove(eventId) ?: return
        if (muteStore.isMuted) return
        Logger.log(TAG, "event $eventId not acked, pushing")
        publisher.publish(message.senderNumber, message.text, message.senderNumber, null)
    }

    override fun addSessionListener(sessionListener: SessionService.SessionListener) {
        handler.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(sentReceiver, IntentFilter(ACTION_SENT), Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(sentReceiver, IntentFilter(ACTION_SENT))
            }
            sessionListener.onSessionEvent()
        }
    }

    override fun stop() {
        handler.removeCallbacksAndMessages(null)
        if (observing) context.contentResolver.unregisterContentObserver(observer)
        observing = false
        try {
            context.unregisterReceiver(sentReceiver)
        } catch (e: IllegalArgumentException) {
            // never registered
        }
    }
}
