package login

import app.auth.SessionRepository

/** Whether a user is signed in. */
class IsUserLoggedUseCase(private val sessions: SessionRepository) {
    operator fun invoke(): Boolean = sessions.session.value != null
}
