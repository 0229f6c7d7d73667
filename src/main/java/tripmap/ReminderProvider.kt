package tripmap

import app.meep.domain.models.tripplan.TripStatus
import mapstate.PlacesUiState

/** The trip map's state: the trip's last [tripStatus], a cancel under way, and the [places] it marks. */
data class ReminderProvider(
    val tripStatus: TripStatus? = null,
    val isLoading: Boolean = false,
    val places: PlacesUiState = PlacesUiState(),
)
