package pushtoken

import app.meep.domain.common.state.Resource
import settings.AppSettings

/** Sends the kept push token (SendTokenWorker's job) and marks it sent; a failed send throws. */
class TokenSender(
    private val localStorage: LocalStorage,
    private val backend: BackendSender,
    private val deviceInfo: AppSettings,
) {
    suspend fun send() {
        val token = localStorage.load()?.takeIf { it.token != null } ?: return
        val result = backend.send(
            token, deviceInfo.deviceId(), deviceInfo.appVersion(), deviceInfo.osVersion(), deviceInfo.platform(), deviceInfo.model(),
        )
        if (result is Resource.Failure) error("Push token not sent: ${result.error}")
        localStorage.save(token.copy(sent = true))
    }
}
