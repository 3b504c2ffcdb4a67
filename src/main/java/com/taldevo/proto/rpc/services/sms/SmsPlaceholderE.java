/*
 * Declares an empty final class with no state and no methods.
 */
package com.taldevo.proto.rpc.services.sms;

public final class SmsPlaceholderE {
}
