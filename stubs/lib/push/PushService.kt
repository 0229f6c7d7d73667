/*
 * Stand-in for the platform's push service (Firebase Cloud Messaging), which can't run here: it
 * holds the token the service issued to this installation, or none. A test or the start command
 * hands it a token with [PushService.issue]. Not the app's code.
 */
package push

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
}
