package com.taldevo.signal.model;

/**
 * Answer of POST /client/queryDevice. No caller reads a field of it.
 */
public class DeviceStatus {
}
