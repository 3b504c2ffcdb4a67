/*
 * Presents a LongArray as a collection of unsigned longs. Each read and write reinterprets the
 * same 64 bits, so no value is lost in either direction.
 */
package kotlin

import kotlin.jvm.JvmInline

/**
 * An array of ULongs
 */
@ExperimentalUnsignedTypes
@JvmInline
@SinceKotlin("1.3")
public value class ULongArray
@PublishedApi
internal constructor(
    @PublishedApi
    internal val storage: LongArray
) : Collection<ULong> {

    /** Creates a zero-filled array of the given [size]. */
    public constructor(size: Int) : this(LongArray(size))

    // Example: a stored -1L reads back as 18446744073709551615.
    public operator fun get(index: Int): ULong = storage[index].toULong()

    public operator fun set(index: Int, value: ULong) {
        storage[index] = value.toLong()
    }

    override val size: Int get() = storage.size

    override fun contains(element: ULong): Boolean {
        return storage.contains(element.toLong())
    }

    override fun containsAll(elements: Collection<ULong>): Boolean {
        // Any element that is not a ULong makes the result false; an empty collection gives true.
        return (elements as Collection<*>).all { it is ULong && storage.contains(it.toLong()) }
    }

    override fun isEmpty(): Boolean {
        return storage.isEmpty()
    }

    override fun iterator(): Iterator<ULong> {
        return ULongArrayIterator(storage)
    }

    private class ULongArrayIterator(private val array: LongArray) : ULongIterator() {
        private var index: Int = 0
        override fun hasNext() = index < array.size
        /**
         * Reading past the end throws NoSuchElementException, with the current index as its
         * message.
         */
        override fun nextULong() =
            if (index < array.size) (array[index++].toULong())
            else throw NoSuchElementException(index.toString())
    }

}
