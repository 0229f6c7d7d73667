package app.analytics.screens

import app.analytics.ScreenEvent
import app.meep.domain.models.coordinate.Coordinate

/** A booking search that failed for [userId] (null when nobody is signed in) between two places. */
data class SearchErrorEvent(
    val userId: String?,
    val origin: Coordinate,
    val destination: Coordinate,
) : ScreenEvent("search_error")
