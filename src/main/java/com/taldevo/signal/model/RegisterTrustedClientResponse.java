package com.taldevo.signal.model;

/**
 * Answer of POST /client/register. No caller reads a field of it.
 */
public class RegisterTrustedClientResponse {
}
