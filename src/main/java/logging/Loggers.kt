package logging

/** The app's logger, for callers that write `logger?.debug(...)`; null while logging is off. */
val logger: Logger? get() = LoggerHolder.logger
