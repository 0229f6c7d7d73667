package app.services

import android.util.Log

/**
 * Who the app is (package and version), as the analytics services attach it to what they record.
 * The app has no analytics backend of its own, so events go to the log under the "Analytics" tag.
 */
data class AppConfig(
    val packageName: String,
    val versionName: String,
) {
    /** Records one event with its parameters, tagged with the app version. */
    fun logEvent(name: String, vararg params: Pair<String, Any?>) {
        val details = params.joinToString(", ") { (key, value) -> "$key=$value" }
        Log.i(TAG, "$name {$details} [$packageName $versionName]")
    }

    private companion object {
        const val TAG = "Analytics"
    }
}
