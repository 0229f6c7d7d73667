package logging

/** Logs [throwable] as an error of the app, as [Logger.logException] does. */
fun Logger.Companion.recordError(throwable: Throwable) = logException(throwable)
