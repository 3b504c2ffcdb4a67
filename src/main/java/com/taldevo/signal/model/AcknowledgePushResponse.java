package com.taldevo.signal.model;

/**
 * Answer of POST /push/ack. No caller reads a field of it.
 */
public class AcknowledgePushResponse {
}
