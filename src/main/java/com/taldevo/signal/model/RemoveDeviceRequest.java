package com.taldevo.signal.model;

/**
 * Body of POST /client/removeDevice. No caller builds one.
 */
public class RemoveDeviceRequest {
}
