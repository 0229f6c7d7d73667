package search

import app.meep.domain.models.stop.Stop

/** A stop found by the favourites search, with whether it is one of the user's favourites. */
data class SearchResult(val stop: Stop, val isFavourite: Boolean)
