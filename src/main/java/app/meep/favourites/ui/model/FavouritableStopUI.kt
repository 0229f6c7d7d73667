package app.meep.favourites.ui.model

import app.meep.domain.models.alerts.LocalizedAlert
import app.meep.domain.models.coordinate.Coordinate

/** A stop the user can keep as a favourite, as the favourites list shows it ([code]: the stop's own code). */
data class FavouritableStopUI(
    val id: String,
    val name: String,
    val code: String?,
    val pelviNexId: String,
    val position: Coordinate,
    val isFavourite: Boolean,
    val alerts: List<LocalizedAlert> = emptyList(),
)
