// Stands in for the MMS PDU library's PduParser (outside code no registry serves): reads the
// header fields of an MMS PDU as delivered by WAP push (OMA MMS encapsulation, WSP encodings).
// The message body after Content-Type is not parsed.
package com.google.android.mms_scr.pdu;

import java.io.ByteArrayOutputStream;

public class PduParser {
    private static final int QUOTE = 0x7F;
    private static final int LENGTH_QUOTE = 31;
    private static final int ADDRESS_PRESENT_TOKEN = 0x80;

    private final byte[] data;
    private int pos;

    public PduParser(byte[] pdu) {
        this.data = pdu;
    }

    /**
     * Null when the data is missing, malformed or does not start with a message type.
     */
    public GenericPdu parse() {
        if (data == null || data.length == 0) {
            return null;
        }
        pos = 0;
        PduHeaders headers = new PduHeaders();
        try {
            while (pos < data.length) {
                int field = next();
                if (field < 0x80) {
                    return null;
                }
                if (field == PduHeaders.CONTENT_TYPE) {
                    break;
                }
                switch (field) {
                    case PduHeaders.MESSAGE_TYPE:
                        headers.set(field, next());
                        break;
                    case PduHeaders.MMS_VERSION:
                        headers.set(field, next() & 0x7F);
                        break;
                    case PduHeaders.TRANSACTION_ID:
                    case PduHeaders.CONTENT_LOCATION:
                    case PduHeaders.MESSAGE_ID:
                        headers.set(field, textString());
                        break;
                    case PduHeaders.SUBJECT:
                    case PduHeaders.TO:
                    case PduHeaders.CC:
                    case PduHeaders.BCC:
                        headers.set(field, encodedStringValue());
                        break;
                    case PduHeaders.FROM: {
                        int end = valueLength();
                        end += pos;
                        if (next() == ADDRESS_PRESENT_TOKEN) {
                            headers.set(field, encodedStringValue());
                        }
                        pos = end;
                        break;
                    }
                    case PduHeaders.DATE:
                    case PduHeaders.MESSAGE_SIZE:
                        headers.set(field, longInteger());
                        break;
                    case PduHeaders.EXPIRY: {
                        int end = valueLength();
                        end += pos;
                        next(); // absolute or relative token
                        headers.set(field, longInteger());
                        pos = end;
                        break;
                    }
                    case PduHeaders.MESSAGE_CLASS:
                        if ((data[pos] & 0xFF) >= 0x80) {
                            headers.set(field, next());
                        } else {
                            headers.set(field, textString());
                        }
                        break;
                    default:
                        skipValue();
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        if (headers.getOctet(PduHeaders.MESSAGE_TYPE) == 0) {
            return null;
        }
        return new GenericPdu(headers);
    }

    private int next() {
        return data[pos++] & 0xFF;
    }

    private long uintvar() {
        long value = 0;
        int b;
        do {
            b = next();
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    private int valueLength() {
        int first = next();
        return first < LENGTH_QUOTE ? first : (int) uintvar();
    }

    private long longInteger() {
        int count = next();
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 8) | next();
        }
        return value;
    }

    /** Short-integer (high bit set) or long-integer. */
    private long integerValue() {
        int first = data[pos] & 0xFF;
        if (first >= 0x80) {
            pos++;
            return first & 0x7F;
        }
        return longInteger();
    }

    private byte[] textString() {
        if ((data[pos] & 0xFF) == QUOTE) {
            pos++;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = next()) != 0) {
            out.write(b);
        }
        return out.toByteArray();
    }

    private EncodedStringValue encodedStringValue() {
        int first = data[pos] & 0xFF;
        if (first > LENGTH_QUOTE) {
            return new EncodedStringValue(textString());
        }
        int end = valueLength();
        end += pos;
        int charset = (int) integerValue();
        byte[] text = textString();
        pos = end;
        return new EncodedStringValue(charset, text);
    }

    /** Skips a header value of an unhandled field by its general WSP shape. */
    private void skipValue() {
        int first = data[pos] & 0xFF;
        if (first <= LENGTH_QUOTE) {
            int length = valueLength();
            pos += length;
        } else if (first < 0x80) {
            textString();
        } else {
            pos++;
        }
    }
}
