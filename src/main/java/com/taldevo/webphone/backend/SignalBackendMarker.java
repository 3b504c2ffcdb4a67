/*
 * Empty final class with no fields or methods and no behavior.
 */
package com.taldevo.webphone.backend;

public final class SignalBackendMarker {}
