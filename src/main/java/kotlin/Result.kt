package kotlin

import java.io.Serializable
import kotlin.internal.InlineOnly
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmName

/**
 * The value is either the success value itself or a Failure wrapper holding the exception.
 */
@JvmInline
@SinceKotlin("1.3")
public value class Result<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
) : Serializable {
    // discovery

    public val isSuccess: Boolean get() = value !is Failure

    /**
     * Failure is told apart only by the stored value's type.
     */
    public val isFailure: Boolean get() = value is Failure

    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    @InlineOnly
    public fun getOrNull(): T? =
        when {
            // A failure and a success holding null both give null here.
            isFailure -> null
            else -> value as T
        }

    /**
     * Returns a string `Success(v)` if this instance represents [success][Result.isSuccess]
     * where `v` is a string representation of the value or a string `Failure(x)` if
     * it is [failure][isFailure] where `x` is a string representation of the exception.
     */
    public override fun toString(): String =
        when (value) {
            is Failure -> value.toString() // "Failure($exception)"
            else -> "Success($value)"
        }

    public companion object {

        /**
         * Returns an instance that encapsulates the given [value] as successful value.
         */
        @InlineOnly
        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("success")
        public inline fun <T> success(value: T): Result<T> =
            Result(value)

        /**
         * Returns an instance that encapsulates the given [exception] as failure.
         */
        @InlineOnly
        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("failure")
        public inline fun <T> failure(exception: Throwable): Result<T> =
            Result(createFailure(exception))
    }

    /**
     * Wrapping the exception keeps a Throwable returned as a success value apart from a real
     * failure.
     */
    internal class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Failures compare by their exception, so two wrapping equal exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
