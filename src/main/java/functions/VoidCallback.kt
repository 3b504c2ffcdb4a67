package functions

/**
 * A callback that takes nothing and returns a T; Java code passes it as a lambda.
 */
fun interface VoidCallback<T> {
    fun invoke(): T
}
