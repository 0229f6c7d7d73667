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

    /** Logs [message], then [throwable]. */
    fun error(throwable: Throwable, message: String) {
        error(message)
        logException(throwable)
    }

    /**
     * Static-style calls that write to [LoggerHolder.logger]; nothing happens while it is null.
     */
    companion object {
        /** The app's logger as an object, for callers that write `Logger.instance.log(...)`. */
        val instance: ForwardingLogger
            get() = ForwardingLogger

        fun warn(message: String) {
            LoggerHolder.logger?.warning(message)
        }

        fun error(message: String) {
            LoggerHolder.logger?.error(message)
        }

        fun logException(throwable: Throwable) {
            LoggerHolder.logger?.logException(throwable)
        }

        /** Logs [message], then [throwable] when there is one. */
        fun logError(message: String, throwable: Throwable? = null) {
            LoggerHolder.logger?.error(message)
            throwable?.let { LoggerHolder.logger?.logException(it) }
        }
    }
}
