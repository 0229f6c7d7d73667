/*
 * Picker sheet state: it starts loading, inside the valid zone, with no place chosen.
 */
package app.booking.flow

import app.meep.domain.models.Place

data class BrileNorState(
    val isLoading: Boolean = true,
    val isPlaceInsideValidZone: Boolean = true,
    val place: Place? = null
)
