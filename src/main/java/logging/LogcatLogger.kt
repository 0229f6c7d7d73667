/*
 * Implements Logger over android.util.Log, mapping each level to its Log priority; plain log is
 * written as info.
 */
package logging

import android.util.Log

/**
 * Writes the app's log to Android's log under [tag].
 */
class LogcatLogger(private val tag: String) : Logger {
    override fun log(message: String) { Log.i(tag, message) }
    override fun verbose(message: String) { Log.v(tag, message) }
    override fun debug(message: String) { Log.d(tag, message) }
    override fun info(message: String) { Log.i(tag, message) }
    override fun warning(message: String) { Log.w(tag, message) }
    override fun error(message: String) { Log.e(tag, message) }
    /**
     * The throwable goes as the third argument, so its stack trace is printed with the message.
     */
    override fun logException(throwable: Throwable) { Log.e(tag, throwable.message, throwable) }
}
