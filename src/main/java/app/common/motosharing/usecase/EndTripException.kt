/*
 * Defines the two ways ending a trip can fail, as a sealed type over MeepException; each subclass
 * supplies a default message and its own string resource id.
 */
package app.common.motosharing.usecase

import app.common.R
import app.common.common.model.domain.MeepException

sealed class EndTripException : MeepException {
    /**
     * In both subclasses the Int code is a string resource id (R.string), not a numeric error
     * code.
     */
    constructor(message: String, code: Int) : super(message, code)

    class UnableToFinishTripException
        : EndTripException {
        constructor(
            message: String = "It was not possible to finish the trip",
            errorCode: String? = null
        ) : super(message, R.string.end_trip_error)
    }
    class UnableToCloseHelmetException
        : EndTripException {
        constructor(
            message: String = "Unable to close the helmet case",
            errorCode: String? = null
        ) : super(message, R.string.close_helmet_error)
    }
}
