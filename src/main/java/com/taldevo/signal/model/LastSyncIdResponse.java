package com.taldevo.signal.model;

/**
 * Answer of POST /push/queryLastSyncId. No caller reads a field of it.
 */
public class LastSyncIdResponse {
}
