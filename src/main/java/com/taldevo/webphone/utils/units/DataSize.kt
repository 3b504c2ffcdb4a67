/*
 * Wraps a byte count and converts it to and from bits and the decimal kilo, mega and giga units,
 * where each step is a factor of 1000. The getters divide the stored bytes as Double, and the from
 * functions build a new DataSize, truncating toward zero into whole bytes.
 */
package com.taldevo.webphone.utils.units

class DataSize(val bytes: Long = 0L) {

    val bits: Long get() = bytes * BITS_PER_BYTE
    val byteCount: Long get() = bytes
    val gigabits: Double get() = bits / GIGA
    val gigabytes: Double get() = bytes / GIGA
    val kilobits: Double get() = bits / KILO
    val kilobytes: Double get() = bytes / KILO
    val megabits: Double get() = bits / MEGA
    val megabytes: Double get() = bytes / MEGA

    /**
     * Integer division drops leftover bits, so 12 bits give 1 byte.
     */
    fun fromBits(bits: Long) = DataSize(bits / BITS_PER_BYTE)
    fun fromBytes(bytes: Long) = DataSize(bytes)
    fun fromGigabits(gigabits: Double) = DataSize((gigabits * GIGA / BITS_PER_BYTE).toLong())
    fun fromGigabytes(gigabytes: Double) = DataSize((gigabytes * GIGA).toLong())
    fun fromKilobits(kilobits: Double) = DataSize((kilobits * KILO / BITS_PER_BYTE).toLong())
    fun fromKilobytes(kilobytes: Double) = DataSize((kilobytes * KILO).toLong())
    fun fromMegabits(megabits: Double) = DataSize((megabits * MEGA / BITS_PER_BYTE).toLong())
    fun fromMegabytes(megabytes: Double) = DataSize((megabytes * MEGA).toLong())

    companion object {
        const val BITS_PER_BYTE = 8L
        const val KILO = 1000.0
        const val MEGA = KILO * KILO
        const val GIGA = MEGA * KILO
    }
}
