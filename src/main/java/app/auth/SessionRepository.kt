package app.auth

import app.meep.domain.models.UserInfo
import tl.Z_2

interface SessionRepository {
    val session: Z_2<*>
    val userInfo: UserInfo
    /**
     * saveUserInfo accepts null, while the userInfo property is declared non-null.
     */
    suspend fun saveUserInfo(userInfo: UserInfo?)
    fun setPendingIds(ids: Set<String>)
    suspend fun loadSession(): Any?
    fun getPendingIds(): Set<String>
}
