package random

import kotlin.random.Random

/**
 * A Kotlin Random drawing its bits from java.util.Random.
 */
class PlatformRandom : Random() {
    private val impl = java.util.Random()

    override fun nextBits(bitCount: Int): Int =
        if (bitCount <= 0) 0 else impl.nextInt().ushr(32 - bitCount)

    override fun nextInt(): Int = impl.nextInt()

    override fun nextLong(): Long = impl.nextLong()

    override fun nextDouble(): Double = impl.nextDouble()
}
