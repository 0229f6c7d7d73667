package app.auth

import app.meep.domain.models.UserInfo
import app.meep.domain.models.auth.AccessToken
import kotlinx.coroutines.flow.StateFlow

/**
 * The signed-in session, which later screens read.
 */
interface SessionRepository {
    /** The session's token; null while nobody is signed in. */
    val session: StateFlow<AccessToken?>
    /** The signed-in user; null until [saveUserInfo] keeps one. */
    val userInfo: UserInfo?
    /**
     * saveUserInfo accepts null, which forgets the user (signing out).
     */
    suspend fun saveUserInfo(userInfo: UserInfo?)
    /** Keeps the ids still waiting to be handled in this session. */
    fun setPendingIds(ids: Set<String>)
    /** Reads the kept token into [session] and gives it. */
    suspend fun loadSession(): AccessToken?
    fun getPendingIds(): Set<String>
}
