package app.booking.flow

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.SearchInformation
import base.BaseViewModel
import callbacks.UpCallback
import config.Config
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mappers.ItineraryMapper
import maps.SetSaveUseCase
import notifications.Notifications
import repositories.ItineraryRepository
import repositories.PlaceRepository
import routes.RouteSettings
import services.JourneyApi
import services.LocationProvider
import timeranges.ItineraryTimeRanges
import timeranges.availableTimeRanges
import tracking.EventLogger
import tracking.NavigationHelper
import validation.FareValidator
import validation.ZoneOperationChecker
import zones.ZoneRepository

/**
 * Map search screen state. It starts in IdleMapState and, given search information, begins from
 * that search's origin and departure.
 */
class SearchViewModel(
    information: SearchInformation?,
    val config: Config,
    val notifications: Notifications,
    val setSaveUseCase: SetSaveUseCase,
    val routeSettings: RouteSettings,
    val zoneOperationChecker: ZoneOperationChecker,
    val placeRepository: PlaceRepository,
    val fareValidator: FareValidator,
    val itineraryMapper: ItineraryMapper,
    val locationProvider: LocationProvider,
    val itineraryRepository: ItineraryRepository,
    val journeyApi: JourneyApi,
    val zoneRepository: ZoneRepository,
    val eventLogger: EventLogger,
    val navigationHelper: NavigationHelper,
) : BaseViewModel<
        MapUiState,
        MapCommand,
        >(
        config.mapConfig(),
        16.0f,
        MapUiState.IdleMapState(null),
    )
{
    var pelviNex: PelviNex? = null
    var lastRequestTime: Long = 0
    val mutableScreenState = MutableStateFlow(ScreenState(0))
    val screenState = mutableScreenState.asStateFlow()

    init {
        ioCoroutineScope.launch { checkAndNotifyCoroutine() }
        ioCoroutineScope.launch { loadPelviNexCoroutine(information) }
        // mapLatest cancels a content load still running when a newer map state arrives, so only
        // content for the latest state is applied.
        mapStateFlow
            .map { mapState -> prepareMapRequest(mapState) }
            .mapLatest { request -> loadMapContent(request) }
            .onEach { content -> applyMapContent(content) }
            .launchIn(ioCoroutineScope)
        // Only a prefilled search moves past the idle state; with null information the screen
        // waits for user input.
        information?.also {
            viewModelScope.launch {
                val markers =
                    setSaveUseCase.markersForPlace(
                        it.origin,
                        PlaceType.Origin,
                    )

                // Picks the offered time range that contains the requested departure.
                val availableTime =
                    availableTimeRanges(
                        ItineraryTimeRanges(OffsetDateTime.now(), 15, 30).build(),
                        OffsetDateTime.now(),
                    )
                        .firstOrNull { available ->
                            available != null &&
                                available.minTime?.isBefore(it.departure) == true &&
                                available.maxTime?.isAfter(it.departure) == true
                        }

                // timeRanges is null when no range strictly contains the departure. A departure
                // equal to a range bound matches nothing, because isBefore and isAfter are strict.
                emitState(
                    MapUiState.SelectedPlaceMapState(
                        place = it.origin,
                        icon = null,
                        departure = it.departure,
                        timeRanges = availableTime,
                        originMapMarkers = markers,
                    )
                )

                // The origin is shown as selected while the map moves on to the destination's
                // coordinate.
                updateMapState { state -> state.copy(coordinate = it.destination.coordinate) }
            }
        }
    }

    suspend fun updateItinerary(
        itinerary: Itinerary,
        originPlace: Place,
        destinationPlace: Place,
        departure: OffsetDateTime,
        passengers: Int,
        selectedTypeOfPassenger: TypeOfPassenger,
    ) {
        // The first marker set goes to the origin and the second to the destination.
        val (mMarkerModels, mMapMarkerModels) =
            setSaveUseCase.markersForItinerary(
                itinerary,
                vk.q_2.i,
            )

        updateMapState(
            DestinationLoadedReducer(
                originMapMarkers = mMarkerModels,
                destinationMapMarkers = mMapMarkerModels,
            )
        )

        // Markers are read back from currentState after the reducer has run, so SearchResult
        // carries what the state holds at this point.
        val currentState = currentState

        val originMapMarkers = currentState.originMapMarkers
        val destinationMapMarkers = currentState.destinationMapMarkers

        emitState(
            MapUiState.SearchResult(
                isLoading = false,
                itinerary = itinerary,
                originPlace = originPlace,
                destinationPlace = destinationPlace,
                departure = departure,
                passengers = passengers,
                selectedTypeOfPassenger = selectedTypeOfPassenger,
                originMapMarkers = originMapMarkers,
                destinationMapMarkers = destinationMapMarkers,
            ),
        )

        (
            itinerary.legs
                .filterIsInstance<ItineraryLeg.OtherLeg>()
                .firstOrNull()
            )?.pelviNex
            ?.maxReserveSecondsAfterTripStart
            ?.also {
                // Only the first OtherLeg's zone counts. For example, 600 seconds gives now plus
                // 10 minutes. Without such a leg or limit, no command is sent.
                val courtesyTime = OffsetDateTime.now().plusSeconds(it.toLong())
                emitCommand(MapCommand.ShowCourtesyTime(courtesyTime))
            }

        // Launched separately, so updateItinerary returns without waiting for the route command.
        viewModelScope.launch {
            emitRouteCommand(itinerary)
        }
    }

    fun onPlaceSelected(
        place: Place,
        featureTriggered: Boolean,
        onDismiss: UpCallback?,
    ) {
        val state = currentState

        // Selecting from a map feature while a place is already selected dismisses that selection
        // first. The map recenters in every case.
        if (state is MapUiState.SelectedPlaceMapState && featureTriggered) {
            dismissSelection(onDismiss)
        }

        emitCommand(
            MapCommand.CenterToCoordinate(place.coordinate),
        )
    }
}
