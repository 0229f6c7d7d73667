/*
 * Holds the leg reservation map state, builds markers for a trip's origin, destination and
 * optional stop, and issues centering commands. At creation it starts a trip-status loop on the IO
 * scope that runs at once and again on each commandFlow emission. Centering commands are emitted
 * and also kept in pendingCommand until cleared.
 */
package tripmap

import app.meep.domain.models.PlaceType
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.coordinate.Coordinate
import config.DispatcherProvider
import base.BaseStateViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import location.LocationProvider
import mapmodel.SetSaveUseCase
import mapmodel.resolve
import mapmodel.resolveInZone
import mapstate.MapMarkerModel
import mapstate.PlacesUiState
import places.PlaceLookup
import routes.RouteRepository
import text.StringResolver
import zones.CompanyZoneSource
import tripplan.ReserveActionRepository

internal class LegReserveViewModel(
    dispatchers: DispatcherProvider,
    val coordinateResolver: SetSaveUseCase,
    val zoneRepository: ReserveActionRepository,
    val tripToken: String,
    val pelviNexSource: CompanyZoneSource,
    val routeRepository: RouteRepository,
    private val locationProvider: LocationProvider,
    val stringResolver: StringResolver,
) : BaseStateViewModel<ReminderProvider, TripScreenCommand>(
    dispatchers.io(),
    ReminderProvider(),
) {

    /**
     * Last centering command issued by reserveCoordinates; it stays set until something outside
     * sets it to null.
     */
    var pendingCommand: TripScreenCommand? = null
    /** Each emission asks for the trip's status again. */
    val commandFlow = MutableSharedFlow<Unit>()
    /**
     * Mutable holder that starts as null; stateFlowSink exposes it read-only.
     */
    val stateFlow = MutableStateFlow<AnalyticsProvider?>(null)
    val stateFlowSink = stateFlow.asStateFlow()

    init {
        // onStart makes the first status request without waiting for an emission, and
        // transformLatest cancels a running round when a new request arrives.
        commandFlow.onStart { emit(Unit) }
            .transformLatest { withTimeoutCollector(this, it); onFlowCollect(this) }
            .onEach { handleTripStatus(it) }
            .launchIn(ioCoroutineScope)
    }

    /**
     * Runs the reducer on the current places and copies the rest of the state unchanged.
     */
    fun applyState(reducer: (PlacesUiState) -> PlacesUiState) = updateState { it.copy(places = reducer(it.places)) }

    // Markers for origin, destination and the optional stop; known places are reused before resolving.
    suspend fun resolveLegStops(
        stopZone: PelviNex?,
        reservationOrigin: Coordinate,
        reservationDestination: Coordinate,
        stopLocation: Coordinate?,
    ): Set<MapMarkerModel> {
        // Slot 0 is origin, 1 destination and 2 the stop; origin and destination are first looked
        // up among known places by their coordinate string.
        val markers = arrayOfNulls<MapMarkerModel>(3)
        markers[0] = PlaceLookup
            .find(
                reservationOrigin.toString(),
                currentState.places,
            )
            ?: coordinateResolver.resolve(
                reservationOrigin,
                PlaceType.Origin,
            )
        markers[1] = PlaceLookup
            .find(
                reservationDestination.toString(),
                currentState.places,
            )
            ?: coordinateResolver.resolve(
                reservationDestination,
                PlaceType.Destination,
            )
        // The stop marker needs both a zone and a location; a stored marker for the zone is reused
        // but moved to stopLocation.
        if (stopZone != null && stopLocation != null) {
            markers[2] = PlaceLookup
                .find(
                    stopZone.id,
                    currentState.places,
                )
                ?.copy(coordinate = stopLocation)
                ?: coordinateResolver.resolveInZone(
                    stopLocation,
                    stopZone,
                )
        }
        // Nulls are dropped, so with no stop the set holds at most two markers, and equal markers
        // collapse into one.
        return markers.filterNotNull().toSet()
    }

    fun reserveCoordinates(vararg geoPoints: Coordinate) {
        val bounds = geoPoints.toList()
        val command = TripScreenCommand.CenterIntoBoundsCommand(bounds)
        // Kept as well as emitted, so it stays readable until cleared.
        pendingCommand = command
        emitCommand(command)
    }
}
