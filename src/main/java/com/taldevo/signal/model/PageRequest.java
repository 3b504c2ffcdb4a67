package com.taldevo.signal.model;

/**
 * Body of POST /push/page. No caller builds one.
 */
public class PageRequest {
}
