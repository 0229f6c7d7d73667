package pushtoken

import app.meep.domain.models.push.PushToken
import push.PushService

/** The token the platform's push service holds for this installation. */
class TokenSource {
    fun current(): PushToken? = PushService.token?.let { PushToken(it) }

    /** Has the service drop its token, so that it issues a new one. */
    fun refresh() = PushService.deleteToken()
}
