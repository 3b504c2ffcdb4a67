// Stands in for the MMS PDU library's EncodedStringValue (outside code no registry serves):
// an MMS encoded-string-value, the text bytes with their MIBenum charset.
package com.google.android.mms_scr.pdu;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class EncodedStringValue {
    private final int charset;
    private final byte[] textString;

    public EncodedStringValue(int charset, byte[] textString) {
        this.charset = charset;
        this.textString = textString;
    }

    public EncodedStringValue(byte[] textString) {
        this(CharacterSets.UTF_8, textString);
    }

    public int getCharacterSet() {
        return charset;
    }

    public byte[] getTextString() {
        return textString.clone();
    }

    public String getString() {
        return new String(textString, CharacterSets.toCharset(charset));
    }

    /** MIBenum values of the charsets an MMS header commonly names. */
    static final class CharacterSets {
        static final int ANY = 0;
        static final int US_ASCII = 3;
        static final int ISO_8859_1 = 4;
        static final int UTF_8 = 106;
        static final int UCS2 = 1000;
        static final int UTF_16 = 1015;

        static Charset toCharset(int mib) {
            switch (mib) {
                case US_ASCII: return StandardCharsets.US_ASCII;
                case ISO_8859_1: return StandardCharsets.ISO_8859_1;
                case UCS2: return StandardCharsets.UTF_16BE;
                case UTF_16: return StandardCharsets.UTF_16;
                default: return StandardCharsets.UTF_8;
            }
        }
    }
}
