package com.taldevo.signal.model;

/**
 * Body of POST /push/queryLastSyncId. No caller builds one.
 */
public class LastSyncIdRequest {
}
