package app.analytics.screens

import android.util.Log

/**
 * Writes each event to the log under the "Analytics" tag; the app has no analytics backend of its
 * own. Both methods record the event the same way.
 */
class AnalyticsNotifierImpl : AnalyticsNotifier {
    override fun logEvent(name: String) {
        Log.i(TAG, name)
    }

    override fun notifyEvent(name: String) {
        Log.i(TAG, name)
    }

    private companion object {
        const val TAG = "Analytics"
    }
}
