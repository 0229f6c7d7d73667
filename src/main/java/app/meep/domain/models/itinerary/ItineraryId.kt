package app.meep.domain.models.itinerary

/** The id of an itinerary of a search ([Itinerary.uiid]). */
data class ItineraryId(val value: String)
