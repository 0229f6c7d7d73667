package app.meep.domain.common.state

/**
 * Why a call failed.
 */
sealed class Error {
    abstract val message: String?

    /** The backend answered with an error of its own. */
    data class Api(val code: String?, override val message: String?) : Error()

    /** The call failed with [throwable] (no network, an unreadable answer, ...). */
    data class Unknown(val throwable: Throwable) : Error() {
        override val message: String? get() = throwable.message
    }

    /** The backend answered with no body where one was expected. */
    data object EmptyBody : Error() {
        override val message: String? = null
    }

    /** What was asked for does not exist. */
    data object NotFound : Error() {
        override val message: String? = null
    }
}
