/*
 * Groups plain data holders for the SMS service: a send-result callback and its result codes,
 * sender details, a conversation summary and a single SMS or MMS message. The holders carry no
 * logic besides toString. Fields are public and start as empty strings, empty lists or empty
 * arrays, so callers can read them without null checks. The exceptions are mimeEntity and
 * SmsConversation.status, which start as null.
 */
package com.taldevo.common.services.sms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsModels {
    /**
     * Receives a number and the SmsSendResult reported for it.
     */
    public interface SmsSendCallback {
        void onResult(String number, SmsSendResult result);
    }

    public enum SmsSendResult {
        OK,

        SendAirplaneMode,
        SendWrongTypeRequested,
        SendTimeout,
        SendPermissionDenied,
        SendException,

        InvalidParameter,

        SendRadioOff,
        SendNoService,
        SendNullPdu, // PDU=Protocol Data Unit
        SendGenericFailure,
        SendReadPhoneStatePermissionDenied
    }

    public static class SmsSenderInfo {
        public String name = "";
        public boolean selected = false;
        public String address = "";
        public String email = "";
        /**
         * Both arrays start empty rather than null, so loops over them need no null check before
         * they are filled.
         */
        public String[] phoneNumbers = new String[0];
        public String[] emailAddresses = new String[0];
    }

    public static class SmsConversation {
        public String id = "";
        public String address = "";
        public String displayName = "";
        public String snippet = "";
        public String subject = "";
        public String body = "";
        public List<String> recipientNumbers = new ArrayList<>();
        public List<String> recipientNames = new ArrayList<>();
        public List<String> recipientIds = new ArrayList<>();
        /**
         * Has no initialiser, so it is null until set, unlike SmsMessage2.status, which starts at
         * Queued.
         */
        public SmsMessage2.SmsStatus status;
    }

    public static class SmsMessage2 {
        public enum SmsStatus {
            Unread,
            Read,
            Queued,
            Sending,
            Sent,
            Failed
        }

        public enum SmsMessageType {
            Sms,
            Mms,
            Email,
            IM
        }

        public String senderName = "";
        public String senderNumber = "";
        public String receiverName = "";
        public String receiverNumber = "";
        public String text = "";
        public String textWithoutSubject = "";
        /**
         * Left null by default. toString prints it through Arrays.toString, which gives "null" for
         * a null array and a bracketed list of signed byte values otherwise.
         */
        public byte[] mimeEntity;
        public String dateTime = "";
        public String handle = "";
        public int millis = 0;
        public String handleInternal = "";

        /**
         * Starts as an empty list; entries are added by callers.
         */
        public List<String> handlesGroup = new ArrayList<>();

        public String conversationId = "";
        public List<String> conversationNumbers = new ArrayList<>();
        public List<String> conversationNames = new ArrayList<>();
        public boolean incoming;
        /**
         * A new message counts as a queued SMS until status and type are assigned.
         */
        public SmsStatus status = SmsStatus.Queued;
        public SmsMessageType type = SmsMessageType.Sms;
        public boolean hasMmsAttachments = false;
        /**
         * Starts at -1 rather than 0 until an MMS message ID is stored.
         */
        public int mmsMessageId = -1;
        public String mmsAttachmentsUploadGuid = "";
        public List<String> mmsTypeItems = new ArrayList<>();
        public List<String> mmsDataItems = new ArrayList<>();
        public boolean groupMms = false;
        public boolean notified = false;

        /**
         * Builds a one-line dump of every field, labelled SmsMessage. String fields are wrapped in
         * single quotes, and lists print through their own toString.
         */
        @Override
        public String toString() {
            return "SmsMessage{" +
                    "senderName='" + senderName + '\'' +
                    ", senderNumber='" + senderNumber + '\'' +
                    ", receiverName='" + receiverName + '\'' +
                    ", receiverNumber='" + receiverNumber + '\'' +
                    ", text='" + text + '\'' +
                    ", textWithoutSubject='" + textWithoutSubject + '\'' +
                    ", mimeEntity=" + Arrays.toString(mimeEntity) +
                    ", dateTime='" + dateTime + '\'' +
                    ", handle='" + handle + '\'' +
                    ", millis=" + millis +
                    ", handleInternal='" + handleInternal + '\'' +
                    ", handlesGroup=" + handlesGroup +
                    ", conversationId='" + conversationId + '\'' +
                    ", conversationNumbers=" + conversationNumbers +
                    ", conversationNames=" + conversationNames +
                    ", incoming=" + incoming +
                    ", status=" + status +
                    ", type=" + type +
                    ", hasMmsAttachments=" + hasMmsAttachments +
                    ", mmsMessageId=" + mmsMessageId +
                    ", mmsAttachmentsUploadGuid='" + mmsAttachmentsUploadGuid + '\'' +
                    ", mmsTypeItems=" + mmsTypeItems +
                    ", mmsDataItems=" + mmsDataItems +
                    ", groupMms=" + groupMms +
                    ", notified=" + notified +
                    '}';
        }
    }
}
