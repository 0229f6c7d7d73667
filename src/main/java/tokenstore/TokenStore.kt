package tokenstore

import app.meep.domain.models.push.PushToken

/** The push token kept on the device (see pushtoken.LocalStorage). */
interface TokenStore {
    fun getToken(): PushToken?
}
