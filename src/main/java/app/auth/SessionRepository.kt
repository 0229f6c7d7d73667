package app.auth

import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in session, which later screens read.
 */
interface SessionRepository {
    /** The session's token; null while nobody is signed in. */
    val session: StateFlow<AccessToken?>

    /** Reads the kept token into [session] and gives it. */
    suspend fun loadSession(): AccessToken?
}
