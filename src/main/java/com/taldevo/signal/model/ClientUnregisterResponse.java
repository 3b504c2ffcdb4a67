package com.taldevo.signal.model;

/**
 * Answer of POST /client/unregisterTrustedClient. No caller reads a field of it.
 */
public class ClientUnregisterResponse {
}
