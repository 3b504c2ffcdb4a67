package com.taldevo.webphone.renriTro.logic.validators

import com.taldevo.webphone.renriTro.logic.error.ErrorMapper

/**
 * @property Valid indicates that the object has correctly passed validation
 * @property Error indicates that the object is faulty and cannot be used
 */
sealed class ValidationResult {
    /**
     * Valid is a single shared instance.
     */
    object Valid : ValidationResult()
    /**
     * Error carries the status used to report the failure.
     */
    data class Error(val errorType: ErrorMapper.ErrorStatus) : ValidationResult()
}
