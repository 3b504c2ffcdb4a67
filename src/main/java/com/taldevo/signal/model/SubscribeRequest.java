package com.taldevo.signal.model;

/**
 * Body of POST /push/sub. No caller builds one.
 */
public class SubscribeRequest {
}
