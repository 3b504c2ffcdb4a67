// Stands in for the MMS PDU library's GenericPdu (outside code no registry serves): a parsed MMS
// PDU seen through its headers.
package com.google.android.mms_scr.pdu;

public class GenericPdu {
    private final PduHeaders headers;

    public GenericPdu(PduHeaders headers) {
        this.headers = headers;
    }

    public PduHeaders getPduHeaders() {
        return headers;
    }

    public int getMessageType() {
        return headers.getOctet(PduHeaders.MESSAGE_TYPE);
    }

    public EncodedStringValue getFrom() {
        return headers.getEncodedStringValue(PduHeaders.FROM);
    }

    public byte[] getTransactionId() {
        return headers.getTextString(PduHeaders.TRANSACTION_ID);
    }

    public byte[] getContentLocation() {
        return headers.getTextString(PduHeaders.CONTENT_LOCATION);
    }
}
