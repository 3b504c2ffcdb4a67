package errorreporting

/**
 * The error reporter of app.errorreporting, under the name some callers use.
 */
object ErrorReporter {
    @JvmStatic
    fun getInstance(): app.errorreporting.ErrorReporter = app.errorreporting.ErrorReporter.getInstance()
}
