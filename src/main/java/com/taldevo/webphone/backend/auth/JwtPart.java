/*
 * Maps each JWT segment to its index in the dot-split token.
 */
package com.taldevo.webphone.backend.auth;

enum JwtPart {
    Header(0),
    Payload(1),
    Sig(2);

    private int value;

    private JwtPart(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
