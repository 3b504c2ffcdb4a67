package com.taldevo.common.services.sms.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;

import com.taldevo.common.services.sms.DefaultSmsHandleProvider;
import com.taldevo.common.services.sms.SmsModels;

/**
 * Finds the newest received SMS from the given address.
 */
public class PhoneThreadIdQueryHandler implements ThreadIdQueryHandler {
    private final Context context;
    private final String phone;

    public PhoneThreadIdQueryHandler(Context context, String phone) {
        this.context = context.getApplicationContext();
        this.phone = phone;
    }

    @Override
    public boolean isValid() {
        return phone != null && !phone.isEmpty();
    }

    @Override
    public SmsModels.SmsMessage2 query() {
        if (!isValid()) {
            return null;
        }
        String[] projection = {Telephony.Sms._ID, Telephony.Sms.THREAD_ID, Telephony.Sms.ADDRESS,
                Telephony.Sms.BODY, Telephony.Sms.DATE};
        try (Cursor cursor = context.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
                projection, Telephony.Sms.ADDRESS + " = ?", new String[]{phone},
                Telephony.Sms.DATE + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            SmsModels.SmsMessage2 message = new SmsModels.SmsMessage2();
            long id = cursor.getLong(0);
            message.conversationId = String.valueOf(cursor.getLong(1));
            message.senderNumber = cursor.getString(2);
            message.text = cursor.getString(3) == null ? "" : cursor.getString(3);
            message.textWithoutSubject = message.text;
            long date = cursor.getLong(4);
            DefaultSmsHandleProvider handles = new DefaultSmsHandleProvider();
            message.handle = handles.toMapHandle(context, id, true);
            message.handleInternal = String.valueOf(id);
            message.dateTime = handles.dateToString(date);
            message.incoming = true;
            message.status = SmsModels.SmsMessage2.SmsStatus.Unread;
            message.type = SmsModels.SmsMessage2.SmsMessageType.Sms;
            message.conversationNumbers.add(message.senderNumber);
            return message;
        } catch (SecurityException e) {
            return null;
        }
    }
}
