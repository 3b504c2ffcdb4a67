package app.exceptions

import kotlin.internal.PlatformImplementations

/**
 * The exception handler for JVM which supports the Java 7 library features related with suppressed exceptions.
 */
open class SuppressedExceptionHandler : PlatformImplementations() {
    /**
     * Delegates to Throwable.addSuppressed, available from Java 7.
     */
    public override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    /**
     * Returns the suppressed array wrapped as a list.
     */
    override fun getSuppressed(exception: Throwable): List<Throwable> = exception.suppressed.asList()
}
