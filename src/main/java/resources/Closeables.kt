@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package resources

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * Executes the given [block] function on this resource and then closes it down correctly whether an exception
 * is thrown or not.
 *
 * @param block a function to process this [AutoCloseable] resource.
 * @return the result of [block] function invoked on this resource.
 */
@SinceKotlin("1.2")
@InlineOnly
inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var closed = false
    try {
        return block(this)
    } catch (e: Throwable) {
        // Marked before closing, so the finally block does not close the resource a second time.
        closed = true
        try {
            this?.close()
        } catch (closeException: Throwable) {
            // A failure while closing is attached to the original exception, which is still
            // rethrown.
            e.addSuppressed(closeException)
        }
        throw e
    } finally {
        if (!closed) {
            this?.close()
        }
    }
}

/**
 * Closes this resource if it is not null. When [cause] is not null, any throwable thrown
 * from [close] is added to [cause] as suppressed instead of being rethrown.
 */
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?) = when {
    this == null -> {}
    // With no cause, an exception from close propagates to the caller.
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            cause.addSuppressed(closeException)
        }
}
