package logging

/**
 * The app's log, by level.
 */
interface Logger {
    fun log(message: String)
    fun verbose(message: String)
    fun debug(message: String)
    fun info(message: String)
    fun warning(message: String)
    fun error(message: String)
    fun logException(throwable: Throwable)
}
