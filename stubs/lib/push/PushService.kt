/*
 * Stand-in for the platform's push service (Firebase Cloud Messaging), which can't run here: it
 * holds the token the service issued to this installation, or none. A test or the start command
 * hands it a token with [PushService.issue], and taps a delivered message's notification with [PushService.tap].
 * Not the app's code.
 */
package push

import android.content.Context
import android.content.Intent

object PushService {
    /** The token issued to this installation; null until one is issued, and after [deleteToken]. */
    @Volatile
    var token: String? = null
        private set

    fun issue(token: String) {
        this.token = token
    }

    /** Drops the token, as the service does when the app asks for a new one. */
    fun deleteToken() {
        token = null
    }

    /** Taps the notification of a message carrying [data]: the service starts the app's launcher with the data as extras. */
    fun tap(context: Context, data: Map<String, String>) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        data.forEach { (key, value) -> launcher.putExtra(key, value) }
        context.startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
