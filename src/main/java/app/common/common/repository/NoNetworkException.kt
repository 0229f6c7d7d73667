/*
 * MeepException subtype for lost connectivity, linked to the no-internet string resource.
 */
package app.common.common.repository

import app.common.R
import app.common.common.model.domain.MeepException

class NoNetworkException(message: String = "No internet connection") :
    MeepException(message, R.string.no_internet)
