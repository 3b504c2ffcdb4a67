/*
 * Final NullPointerException subtype with no members; only its distinct type sets it apart.
 */
package com.taldevo.webphone.app.feature.boarding.test;

public final class TestNullPointerException extends NullPointerException {
}
