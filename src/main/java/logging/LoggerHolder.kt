package logging

/**
 * The logger the app writes to; null while logging is off.
 */
object LoggerHolder {
    var logger: Logger? = null
}
