package com.taldevo.signal.model;

/**
 * Answer of POST /client/queryDevices. No caller reads a field of it.
 */
public class QueryDevicesResponse {
}
