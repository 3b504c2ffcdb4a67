package com.taldevo.diagnostics.device;

/**
 * This enum class defines the operations that can be performed on the device.
 */
public enum DeviceOperation {

    /**
     * Fetches basic device information.
     */
    GET_DEVICE_INFO,

    /**
     * Retrieves battery information.
     */
    GET_BATTERY_INFO,

    /**
     * Provides information about the device's memory.
     */
    GET_MEMORY_INFO,

    /**
     * Fetches network-related information.
     */
    GET_NETWORK_INFO,

    /**
     * Retrieves general storage information.
     */
    GET_STORAGE_GENERAL_INFO,

    /**
     * Provides detailed storage information.
     */
    GET_STORAGE_DETAILED_INFO,

    /**
     * Fetches information about the device's CPU.
     */
    GET_CPU_INFO,

    /**
     * Retrieves special permission information.
     */
    GET_SPECIAL_PERMISSION,

    /**
     * Retrieves profile information.
     */
    GET_PROFILE_INFO,

    /**
     * Fetches information about folders on the device.
     */
    GET_FOLDERS_INFO
}
