/*
 * MeepException subtype with a default message and the no-itineraries string resource.
 */
package app.common.common.model.domain

import app.common.R

class NoItinerariesFoundException(override val message: String? = "No routes found") :
    MeepException(message, R.string.txt_no_itineraries_found)
