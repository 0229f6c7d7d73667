package tripmap

import app.meep.domain.models.PlaceType
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.coordinate.Coordinate
import config.DispatcherProvider
import core.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import location.LocationProvider
import places.MapMarkerModel
import places.PlaceLookup
import places.SetSaveUseCase
import routes.RouteRepository
import text.StringResolver
import util.ArrayExtensions
import util.CoordinateBounds
import zones.CompanyZoneSource
import zones.ZoneRepository

internal class LegReserveViewModel(
    dispatchers: DispatcherProvider,
    private val coordinateResolver: SetSaveUseCase,
    private val zoneRepository: ZoneRepository,
    private val legReserveToken: String,
    private val pelviNexSource: CompanyZoneSource,
    private val routeRepository: RouteRepository,
    private val locationProvider: LocationProvider,
    private val stringResolver: StringResolver,
) : BaseViewModel<ReminderProvider, TripScreenCommand>(
    dispatchers.io(),
    dispatchers.main(),
    ReminderProvider(0),
) {

    var pendingCommand: TripScreenCommand? = null
    private val commandFlow = MutableSharedFlow<TripScreenCommand>()
    private val stateFlow = MutableStateFlow<Any?>(null)
    private val stateFlowSink = stateFlow.asStateFlow()

    // Markers for origin, destination and the optional stop; known places are reused before resolving.
    private suspend fun resolveLegStops(
        stopZone: PelviNex?,
        reservationOrigin: Coordinate,
        reservationDestination: Coordinate,
        stopLocation: Coordinate?,
    ): List<MapMarkerModel?> {
        // Fixed slots: 0 is origin, 1 is destination, 2 is the stop. A slot may stay null and is
        // dropped before returning.
        val markers = arrayOfNulls<MapMarkerModel>(3)
        // A known place whose key equals the coordinate's string form is reused. Otherwise the
        // coordinate is resolved as an Origin.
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
        // A stop marker needs both a zone and a location. If either is null, slot 2 stays empty.
        if (stopZone != null && stopLocation != null) {
            // A known place keyed by the zone id keeps its data but moves to stopLocation.
            // Otherwise the location is resolved within the zone.
            markers[2] = PlaceLookup
                .find(
                    stopZone.id.value,
                    currentState.places,
                )
                ?.let { MapMarkerModel.withCoordinate(it, stopLocation) }
                ?: coordinateResolver.resolveInZone(
                    stopLocation,
                    stopZone,
                )
        }
        // Nulls are dropped here, so without a stop the result holds at most two markers.
        return ArrayExtensions.filterNotNullToList(markers)
    }

    fun reserveCoordinates(vararg geoPoints: Coordinate) {
        val bounds = CoordinateBounds
            .of(geoPoints)
        val command = TripScreenCommand.CenterIntoBoundsCommand(bounds)
        // Stored before emitting and kept until ClearCommandSuspendLambda sets it back to null.
        pendingCommand = command
        emitCommand(command)
    }
}
