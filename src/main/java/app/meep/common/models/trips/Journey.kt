package app.meep.common.models.trips

import app.meep.domain.models.reserve.Reserve

/**
 * A reserve as the trip history lists it: [title] names where it goes, [date] when it starts and
 * [operators] the company zones it books.
 */
data class Journey(
    val reserve: Reserve,
    val title: String,
    val date: String,
    val operators: String,
)
