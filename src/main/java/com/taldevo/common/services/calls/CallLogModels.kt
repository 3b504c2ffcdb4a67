package com.taldevo.common.services.calls

/**
 * Rows read from the system call log.
 */
object CallLogModels {
    /**
     * One call-log row. The number is empty for private or unknown callers; name and numberType
     * come from the call log's cached contact columns and may be empty.
     */
    data class CallLogEntry(
        val id: Long,
        val number: String,
        val name: String,
        val numberType: String,
        val date: Long
    )
}
