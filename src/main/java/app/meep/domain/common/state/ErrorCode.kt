package app.meep.domain.common.state

/** The backend's error code, when the backend answered with one. */
fun Error.errorCodeOrNull(): String? = (this as? Error.Api)?.code
