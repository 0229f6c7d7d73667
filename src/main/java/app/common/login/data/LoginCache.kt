package app.common.login.data

import app.meep.domain.models.zone.Zone

/**
 * What the login keeps for the account in hand: the zone it picked. Emptied when a new account
 * has signed up.
 */
class LoginCache {
    @Volatile
    var zone: Zone? = null

    fun clear() {
        zone = null
    }
}
