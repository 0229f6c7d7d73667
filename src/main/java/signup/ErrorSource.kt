package signup

import app.auth.AuthRepository

/** The account [repository] that the sign-in by identity document goes through. */
class ErrorSource(val repository: AuthRepository)
