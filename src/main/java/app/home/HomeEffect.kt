package app.home

import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.transit.Route

/** One-shot effects of the home screen, carried out by [ScreenEffectHandler]. */
sealed interface HomeEffect {
    data class CenterOnCoordinate(val coordinate: Coordinate) : HomeEffect

    data class ShowZoneError(val message: String?) : HomeEffect

    data object ClearPending : HomeEffect

    data class SetPending(val pending: Coordinate) : HomeEffect

    data class SelectionResult(
        val pelviNexId: PelviNexId?,
        val coordinate: Coordinate?,
        val showDetail: Boolean?,
    ) : HomeEffect

    data object Close : HomeEffect

    data class SelectRoute(val route: Route) : HomeEffect

    data object ShowMessage : HomeEffect

    data object DismissMessage : HomeEffect
}

/** The zone error the home shows: the backend's [Text], or the [Default] one. */
sealed interface ZoneErrorState {
    data class Text(val text: String) : ZoneErrorState

    data object Default : ZoneErrorState
}

/** A place picked on the home map that still waits for its zone. */
sealed interface PendingState {
    data object None : PendingState

    data class Pending(val coordinate: Coordinate) : PendingState
}
