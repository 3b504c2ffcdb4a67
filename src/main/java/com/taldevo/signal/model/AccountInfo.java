package com.taldevo.signal.model;

/**
 * Answer of POST /device/clearTrustedClients. No caller reads a field of it.
 */
public class AccountInfo {
}
