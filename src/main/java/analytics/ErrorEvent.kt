package analytics

/** An error shown to the user, with its message. */
data class ErrorEvent(val message: String?)
