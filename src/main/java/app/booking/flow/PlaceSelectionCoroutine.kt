/*
 * Handles a place chosen as the destination in the route planner. It first writes the destination
 * into the planner state, dropping the origin when the two are the same place, and then rebuilds
 * the map from the state as it now stands. With an origin, the map shows the origin and
 * destination markers joined by one route line, and navigation is launched; without one, only the
 * destination's markers remain, lines are cleared and the map is centred on the place.
 */
package app.booking.flow

import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import maps.markersForOrigin
import mapmodel.markersForPlace

suspend fun RoutePlannerViewModel.placeSelectionCoroutine(place: Place) {
    val markersForPlace = setSaveUseCase.markersForPlace(place, PlaceType.Destination)
    // Choosing the current origin as destination clears the origin.
    if (place == plannerState.originPlace) {
        // Both branches cast the state to PlacesSelected, so this coroutine expects the planner to
        // be in that state when it runs.
        updatePlannerState { state ->
            (state as RoutePlannerState.PlacesSelected).copy(
                originPlace = null,
                destinationPlace = place,
            )
        }
    } else {
        updatePlannerState { state ->
            (state as RoutePlannerState.PlacesSelected).copy(
                destinationPlace = place,
            )
        }
    }

    // The state is read again after the update, so an origin cleared above sends the map down the
    // destination-only branch below.
    val currentState = plannerState

    currentState
        .originPlace
        ?.also {
            val originMapMarkers =
                markersForOrigin(
                    it.coordinate,
                    currentMapState().markers,
                )

            val line =
                setSaveUseCase.routeLine(
                    it.coordinate,
                    place.coordinate,
                )

            updateMapState { state ->
                state.copy(
                    markers = originMapMarkers + markersForPlace,
                    lines = setOf(line),
                )
            }

            launchNavigation(
                false,
                it,
                place,
            )
        }
        ?: updateMapState { state ->
            state.copy(
                markers = markersForPlace,
                lines = emptySet(),
            )
        }.also {
            // This command is chained to the elvis branch only, so centring happens just when
            // there is no origin.
            emitCommand(RoutePlannerCommand.CenterToCoordinate(place.coordinate))
        }
}
