package com.taldevo.signal.model;

/**
 * Body of POST /push/dismiss. No caller builds one.
 */
public class DismissRequest {
}
