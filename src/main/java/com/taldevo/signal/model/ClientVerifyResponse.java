package com.taldevo.signal.model;

/**
 * Answer of POST /client/verify. No caller reads a field of it.
 */
public class ClientVerifyResponse {
}
