package logging

/**
 * Writes to whatever [LoggerHolder.logger] holds at the time of each call; nothing happens while it
 * is null.
 */
object ForwardingLogger : Logger {
    override fun log(message: String) { LoggerHolder.logger?.log(message) }
    override fun verbose(message: String) { LoggerHolder.logger?.verbose(message) }
    override fun debug(message: String) { LoggerHolder.logger?.debug(message) }
    override fun info(message: String) { LoggerHolder.logger?.info(message) }
    override fun warning(message: String) { LoggerHolder.logger?.warning(message) }
    override fun error(message: String) { LoggerHolder.logger?.error(message) }
    override fun logException(throwable: Throwable) { LoggerHolder.logger?.logException(throwable) }

    /** Logs [message], then [throwable]. */
    fun error(message: String, throwable: Throwable) {
        error(message)
        logException(throwable)
    }

    /** Logs a failure that comes without a message. */
    fun error(throwable: Throwable) {
        logException(throwable)
    }
}
