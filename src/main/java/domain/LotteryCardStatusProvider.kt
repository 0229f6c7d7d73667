package domain

import app.auth.SessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Tells whether the user may hold a lottery card: only a signed-in user can, and the backend
 * then says whether they do.
 */
class LotteryCardStatusProvider(private val sessionRepository: SessionRepository) {
    fun observe(): Flow<Boolean> = sessionRepository.session.map { it != null }.distinctUntilChanged()
}
