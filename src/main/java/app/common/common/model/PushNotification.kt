/*
 * Push notification data with nullable id, status message and token, plus an id constant for trip
 * status.
 */
package app.common.common.model

data class PushNotification(val id: String?, val statusMessage: String?, val token: String?) {
    companion object {
        const val ID_TRIP_STATUS = "PMID_TRIP_STATUS"
    }
}
