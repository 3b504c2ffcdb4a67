package com.taldevo.signal.model;

/**
 * Answer of POST /push/query. No caller reads a field of it.
 */
public class PushStatusResponse {
}
