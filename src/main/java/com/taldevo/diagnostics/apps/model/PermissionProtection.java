package com.taldevo.diagnostics.apps.model;

/**
 * Enum class representing the protection levels of app permissions.
 */
public enum PermissionProtection {

    /**
     * A permission with normal protection level.
     */
    PROTECTION_NORMAL,

    /**
     * A permission with dangerous protection level.
     */
    PROTECTION_DANGEROUS,

    /**
     * A permission with signature protection level.
     */
    PROTECTION_SIGNATURE,

    /**
     * Represents all permissions, regardless of their protection level.
     */
    ALL,

    /**
     * None of the predefined protection levels matched.
     */
    UNKNOWN
}
