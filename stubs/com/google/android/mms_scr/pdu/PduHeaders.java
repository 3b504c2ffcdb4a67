// Stands in for the MMS PDU library's PduHeaders (outside code no registry serves): the header
// fields of an MMS PDU, keyed by their well-known field codes (OMA MMS encapsulation).
package com.google.android.mms_scr.pdu;

import java.util.HashMap;
import java.util.Map;

public class PduHeaders {
    public static final int BCC = 0x81;
    public static final int CC = 0x82;
    public static final int CONTENT_LOCATION = 0x83;
    public static final int CONTENT_TYPE = 0x84;
    public static final int DATE = 0x85;
    public static final int EXPIRY = 0x88;
    public static final int FROM = 0x89;
    public static final int MESSAGE_CLASS = 0x8A;
    public static final int MESSAGE_ID = 0x8B;
    public static final int MESSAGE_TYPE = 0x8C;
    public static final int MMS_VERSION = 0x8D;
    public static final int MESSAGE_SIZE = 0x8E;
    public static final int SUBJECT = 0x96;
    public static final int TO = 0x97;
    public static final int TRANSACTION_ID = 0x98;

    public static final int MESSAGE_TYPE_SEND_REQ = 0x80;
    public static final int MESSAGE_TYPE_NOTIFICATION_IND = 0x82;
    public static final int MESSAGE_TYPE_RETRIEVE_CONF = 0x84;
    public static final int MESSAGE_TYPE_DELIVERY_IND = 0x86;

    private final Map<Integer, Object> values = new HashMap<>();

    void set(int field, Object value) {
        values.put(field, value);
    }

    public int getOctet(int field) {
        Object value = values.get(field);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public long getLongInteger(int field) {
        Object value = values.get(field);
        return value instanceof Long ? (Long) value : -1;
    }

    public byte[] getTextString(int field) {
        Object value = values.get(field);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    public EncodedStringValue getEncodedStringValue(int field) {
        Object value = values.get(field);
        return value instanceof EncodedStringValue ? (EncodedStringValue) value : null;
    }
}
