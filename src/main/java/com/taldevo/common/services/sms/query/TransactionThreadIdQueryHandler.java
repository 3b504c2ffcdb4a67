package com.taldevo.common.services.sms.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.taldevo.common.services.sms.DefaultSmsHandleProvider;
import com.taldevo.common.services.sms.SmsModels;

/**
 * Finds the stored MMS with the given transaction id, with its sender from the MMS address table.
 */
public class TransactionThreadIdQueryHandler implements ThreadIdQueryHandler {
    // PduHeaders.FROM: the address row type of the sender
    private static final String ADDRESS_TYPE_FROM = "137";
    private final Context context;
    private final String transactionId;

    public TransactionThreadIdQueryHandler(Context context, String transactionId) {
        this.context = context.getApplicationContext();
        this.transactionId = transactionId;
    }

    @Override
    public boolean isValid() {
        return transactionId != null && !transactionId.isEmpty();
    }

    @Override
    public SmsModels.SmsMessage2 query() {
        if (!isValid()) {
            return null;
        }
        String[] projection = {Telephony.Mms._ID, Telephony.Mms.THREAD_ID, Telephony.Mms.SUBJECT,
                Telephony.Mms.DATE};
        try (Cursor cursor = context.getContentResolver().query(Telephony.Mms.CONTENT_URI,
                projection, Telephony.Mms.TRANSACTION_ID + " = ?", new String[]{transactionId},
                Telephony.Mms.DATE + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            SmsModels.SmsMessage2 message = new SmsModels.SmsMessage2();
            long id = cursor.getLong(0);
            message.conversationId = String.valueOf(cursor.getLong(1));
            message.text = cursor.getString(2) == null ? "" : cursor.getString(2);
            message.textWithoutSubject = message.text;
            // MMS dates are stored in seconds
            long date = cursor.getLong(3) * 1000L;
            DefaultSmsHandleProvider handles = new DefaultSmsHandleProvider();
            message.handle = handles.toMapHandle(context, id, false);
            message.handleInternal = String.valueOf(id);
            message.dateTime = handles.dateToString(date);
            message.mmsMessageId = (int) id;
            message.incoming = true;
            message.status = SmsModels.SmsMessage2.SmsStatus.Unread;
            message.type = SmsModels.SmsMessage2.SmsMessageType.Mms;
            message.senderNumber = querySender(id);
            message.conversationNumbers.add(message.senderNumber);
            return message;
        } catch (SecurityException e) {
            return null;
        }
    }

    private String querySender(long messageId) {
        Uri uri = Telephony.Mms.CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(messageId)).appendPath("addr").build();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{Telephony.Mms.Addr.ADDRESS}, Telephony.Mms.Addr.TYPE + " = ?",
                new String[]{ADDRESS_TYPE_FROM}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        return "";
    }
}
