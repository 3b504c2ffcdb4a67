/*
 * Names the kind of input a pairing code handler accepts.
 */
package com.taldevo.webphone.pairing;

public enum ConnectCodeType {
    QR_CODE,
    URI,
    TEXT;
}
