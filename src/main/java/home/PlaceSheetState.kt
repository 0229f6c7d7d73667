package home

import app.meep.domain.models.Place

/** The sheet of a place picked on the map: the [place] found there, while [isLoading] its address. */
data class PlaceSheetState(
    val place: Place? = null,
    val isLoading: Boolean = false,
)

/** What the place sheet's buttons do: take the place, or close the sheet. */
class PlaceSheetActions(
    val onConfirm: (Place) -> Unit,
    val onClose: () -> Unit,
)
