package com.taldevo.signal.model;

/**
 * Body of POST /client/queryDevice. No caller builds one.
 */
public class DeviceQueryRequest {
}
