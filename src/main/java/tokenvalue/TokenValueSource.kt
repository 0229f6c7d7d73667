package tokenvalue

import settings.AppSettings

/** This installation's id, which the backend keeps the push token under. */
class TokenValueSource(private val settings: AppSettings) {
    fun value(): String = settings.deviceId()
}
