package kotlin

import kotlin.internal.InlineOnly

/**
 * Returns a new [ULongArray] of the given [size], with each element computed by [init].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@InlineOnly
public inline fun ULongArray(size: Int, init: (Int) -> ULong): ULongArray =
    ULongArray(LongArray(size) { init(it).toLong() })

/**
 * Returns a new [ULongArray] with a variable number of [ULong] elements.
 * @param [elements] the ULong values to store in the array.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@InlineOnly
public inline fun ulongArrayOf(vararg elements: ULong): ULongArray =
    elements
