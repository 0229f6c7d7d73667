package app.meep.domain.models.auth

/** A sign-up left unfinished, named by the session token the backend gave it. */
data class SignUpResumeData(val signupSessionToken: String)
