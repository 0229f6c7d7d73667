/*
 * Wraps a stored callback and its argument as a no-argument function, so the caller can run it
 * later without knowing which payload type it holds.
 */
package app.survey.ui

import app.meep.domain.models.airport.Flight
import app.meep.domain.models.survey.JourneySurveyRating

// Invokes the callback chosen by tag with the stored payload
class CallbackInvoker(
    private val target: Any,
    private val payload: Any?,
    private val tag: Int
) : () -> Unit {
    override fun invoke() {
        // Only tag 0 selects the rating callback, and every other tag goes to the flight branch; a
        // payload of the wrong type throws ClassCastException at its cast.
        when (tag) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (JourneySurveyRating) -> Unit).invoke(payload as JourneySurveyRating)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Flight) -> Unit).invoke(payload as Flight)
            }
        }
    }
}
