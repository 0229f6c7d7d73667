package pushtoken

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.push.PushToken
import app.network.apiCall
import app.network.orThrow

/** Registers this installation's push token with the backend, for the signed-in user if any. */
class BackendSender(service: Lazy<DeviceService>, private val session: SessionRepository) {
    /** Made on the first send, so that a sync at start reads the backend's address only when it sends. */
    private val service by service

    suspend fun send(
        token: PushToken,
        deviceUUID: String,
        appVersion: String,
        osVersion: String,
        platformString: String,
        modelString: String,
    ): Resource<Error, Unit> = apiCall {
        service.register(
            session.session.value?.let { "Bearer ${it.accessHashToken}" },
            mapOf(
                "token" to token.token, "deviceUUID" to deviceUUID, "appVersion" to appVersion,
                "osVersion" to osVersion, "platform" to platformString, "model" to modelString,
            ),
        ).orThrow()
    }
}
