package com.taldevo.signal.model;

/**
 * Body of POST /push/query. No caller builds one.
 */
public class QueryPushRequest {
}
