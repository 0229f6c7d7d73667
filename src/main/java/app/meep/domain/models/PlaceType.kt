package app.meep.domain.models

/** The end of a trip a place was picked for. */
enum class PlaceType { Origin, Destination }
