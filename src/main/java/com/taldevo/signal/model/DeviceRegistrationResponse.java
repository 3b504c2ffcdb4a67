package com.taldevo.signal.model;

/**
 * Answer of POST /device/register. No caller reads a field of it.
 */
public class DeviceRegistrationResponse {
}
