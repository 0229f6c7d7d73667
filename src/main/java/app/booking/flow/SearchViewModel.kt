/*
 * Drives the trip search screen. A form state (SelectedPlaceMapState) collects origin,
 * destination, departure and passengers; search() plans the trip through journeyApi and moves to
 * SearchResult, confirmItinerary() moves to Confirmation, and book() creates the reserve and
 * reports success or an error command. Each screen step is emitted as a MapUiState, while markers,
 * route lines and the map coordinate live in a separate map state changed through updateMapState.
 * A flow started in init reverse-geocodes every new map coordinate into centerPlace, which
 * getMapCenterLocation uses to fill the origin while the screen is idle.
 */
package app.booking.flow

import androidx.lifecycle.viewModelScope
import app.meep.domain.models.Place
import app.meep.domain.models.PlaceType
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.common.models.search.SearchInformation
import app.meep.domain.common.state.Resource
import app.meep.domain.models.DateOptions
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.Reserve
import appconfig.Config
import app.common.common.usecase.reserve.CreateReserveUseCase
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.PaymentMethodNotFoundException
import app.common.common.usecase.reserve.CreateReserveUseCase.CreateReserveUseCaseException.UserNotLoggedException
import app.meep.domain.common.state.Error
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import base.BaseViewModel
import base.mapConfig
import callbacks.UpCallback
import java.time.ZoneId
import kotlinx.coroutines.flow.StateFlow
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import location.JourneyApi
import location.LocationProvider
import mappers.ItineraryMapper
import mapmodel.SetSaveUseCase
import mapmodel.markersForItinerary
import mapmodel.markersForPlace
import notifications.Notifications
import placesearch.PlaceSearch
import repositories.ItineraryRepository
import routes.RouteSettings
import timeranges.ItineraryTimeRanges
import timeranges.availableTimeRanges
import tracking.EventLogger
import tracking.NavigationHelper
import validation.FareValidator
import validation.ZoneOperationChecker
import zone.ZoneRepository

/**
 * Begins in IdleMapState(null); a non-null information prefills the form in init and starts the
 * load of pelviNex, which search() then passes on.
 */
class SearchViewModel(
    information: SearchInformation?,
    val config: Config,
    val notifications: Notifications,
    val setSaveUseCase: SetSaveUseCase,
    val routeSettings: RouteSettings,
    val zoneOperationChecker: ZoneOperationChecker,
    val placeRepository: PlaceSearch,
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
        BookingAction,
        >(
        config.mapConfig(),
        16.0f,
        MapUiState.IdleMapState(null),
    ), KoinComponent
{
    // Koin's inject() is lazy, so the use case is resolved on first use in book(), not when the
    // view model is built.
    private val createReserveUseCase: CreateReserveUseCase by inject()

    // Set by loadPelviNexCoroutine from the first OtherLeg of a prefilled search's plan; when
    // non-null its id goes with each search() as a one-item list. A search started before that
    // load finishes goes out without it.
    var pelviNex: PelviNex? = null
    var lastRequestTime: Long = 0
    val mutableScreenState = MutableStateFlow(ScreenState(0))
    val screenState = mutableScreenState.asStateFlow()

    /** The earlier steps a failed search returns to. */
    val stateStack = SearchStateStack()

    // Four jobs start here: the position check and the pelviNex load on the IO scope, the
    // map-centre geocoding flow, and, only for prefilled information, the form set-up on
    // viewModelScope.
    init {
        ioCoroutineScope.launch { checkAndNotifyCoroutine() }
        ioCoroutineScope.launch { loadPelviNexCoroutine(information) }
        // mapLatest cancels a pending reverse-geocode when the map coordinate changes again, so
        // centerPlace only ever gets the address of the latest coordinate; a null coordinate gives
        // a null place.
        mapStateFlow
            .map { mapState -> prepareMapRequest(mapState) }
            .mapLatest { request -> loadMapContent(request) }
            .onEach { content -> applyMapContent(content) }
            .launchIn(ioCoroutineScope)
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
                                available.minTime?.isBefore(it.departure.atZone(ZoneId.systemDefault()).toOffsetDateTime()) == true &&
                                available.maxTime?.isAfter(it.departure.atZone(ZoneId.systemDefault()).toOffsetDateTime()) == true
                        }

                // The departure is converted with the system zone; the destination is not put into
                // the form here, only its coordinate into the map state below.
                emitState(
                    MapUiState.SelectedPlaceMapState(
                        place = it.origin,
                        icon = null,
                        departure = it.departure.atZone(ZoneId.systemDefault()).toOffsetDateTime(),
                        timeRanges = availableTime,
                        originMapMarkers = markers,
                    )
                )

                // Moving the map coordinate to the destination feeds the init flow, so centerPlace
                // becomes the destination's reverse-geocoded address.
                updateMapState { state -> state.copy(coordinate = it.destination.coordinate) }
            }
        }
    }

    // Shows itinerary as the search result: markers into the map state, a SearchResult screen
    // state, a courtesy-time command when available, and the route command last. search() calls
    // this and afterwards adds the full itinerary list and the form to the emitted SearchResult.
    suspend fun updateItinerary(
        itinerary: Itinerary,
        originPlace: Place,
        destinationPlace: Place,
        departure: OffsetDateTime,
        passengers: Int,
        selectedTypeOfPassenger: TypeOfPassenger,
    ) {
        // The pair's first part becomes the origin markers and its second the destination markers.
        val (mMarkerModels, mMapMarkerModels) =
            setSaveUseCase.markersForItinerary(
                itinerary,
                emptyList(),
            )

        updateMapState(
            DestinationLoadedReducer(
                originMapMarkers = mMarkerModels,
                destinationMapMarkers = mMapMarkerModels,
            )
        )

        // Markers are read back from the map state after the reducer has run, so SearchResult
        // carries what the state holds at this point.
        val currentState = mapState.value

        val originMapMarkers = currentState.originMapMarkers
        val destinationMapMarkers = currentState.destinationMapMarkers

        // Loading is off; itineraries and form are left at their defaults here and filled in by
        // search() with updateState once this returns.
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
                // The time is counted from the moment of this call; for example
                // maxReserveSecondsAfterTripStart = 600 gives now plus ten minutes.
                val courtesyTime = OffsetDateTime.now().plusSeconds(it.toLong())
                emitCommand(BookingAction.ShowCourtesyTime(courtesyTime))
            }

        // The route command runs in its own coroutine, so updateItinerary returns without waiting
        // for it.
        viewModelScope.launch(block = EmitRouteCommandCoroutine(this, itinerary))
    }

    // Always centres the map on place; only when a form is open and the selection came from a map
    // feature is the form first dismissed to idle and onDismiss called.
    fun onPlaceSelected(
        place: Place,
        featureTriggered: Boolean,
        onDismiss: UpCallback?,
    ) {
        val state = currentState

        if (state is MapUiState.SelectedPlaceMapState && featureTriggered) {
            dismissSelection(onDismiss)
        }

        emitCommand(
            BookingAction.CenterToCoordinate(place.coordinate),
        )
    }

    // Written only by applyMapContent from the init flow; null until a coordinate has been
    // geocoded, or when geocoding finds nothing.
    private val mutableCenterPlace = MutableStateFlow<Place?>(null)

    /** The address under the map's centre, once known. */
    val centerPlace: StateFlow<Place?> = mutableCenterPlace.asStateFlow()

    /** Starts the map at the user's position when it is known. */
    private fun checkAndNotifyCoroutine() {
        // Sets both centre and coordinate, so the init flow also geocodes the user's position into
        // centerPlace; with no known location nothing changes.
        locationProvider.lastLocation()?.let { position ->
            updateMapState { it.copy(center = position, coordinate = position) }
        }
    }

    /** The company zone of a prefilled search is the one its first planned leg runs in. */
    private suspend fun loadPelviNexCoroutine(information: SearchInformation?) {
        // Without a prefilled search there is nothing to load and pelviNex stays null.
        information ?: return
        val plan = journeyApi.search(
            information.origin, information.destination, null, null,
            DateOptions.Departure(information.departure), null, null,
        )
        // A failed plan, no itineraries, or a first itinerary without an OtherLeg all set pelviNex
        // to null.
        pelviNex = (plan as? Resource.Success)?.data?.itineraries?.firstOrNull()
            ?.legs?.filterIsInstance<ItineraryLeg.OtherLeg>()?.firstOrNull()?.pelviNex
    }

    private fun prepareMapRequest(mapState: map.MapUiState): Coordinate? = mapState.coordinate

    // A null coordinate skips the network call, and applyMapContent then clears centerPlace.
    private suspend fun loadMapContent(request: Coordinate?): Place? = request?.let { journeyApi.reverseGeocode(it) }

    private fun applyMapContent(content: Place?) {
        mutableCenterPlace.value = content
    }

    /** Opens the form on [information]'s origin, destination and departure. */
    fun onSearchInformation(information: SearchInformation) {
        val state = currentState
        // A form that already has a destination is kept as it is and the incoming information is
        // dropped.
        if (state is MapUiState.SelectedPlaceMapState && state.destination != null) return
        // A Place.EMPTY destination is stored as null, so search() does nothing until a
        // destination is picked.
        emitState(
            MapUiState.SelectedPlaceMapState(
                place = information.origin,
                icon = null,
                departure = information.departure.atZone(ZoneId.systemDefault()).toOffsetDateTime(),
                timeRanges = null,
                originMapMarkers = setSaveUseCase.markersForPlace(information.origin, PlaceType.Origin),
                destination = information.destination.takeUnless { it == Place.EMPTY },
            )
        )
    }

    /** Takes [place] as the trip's origin or destination. */
    fun selectPlace(place: Place, isOrigin: Boolean) {
        val form = currentState.form()
        emitState(if (isOrigin) form.copy(place = place) else form.copy(destination = place))
        // Both branches also move the map coordinate to the place, which makes the init flow
        // reverse-geocode it into centerPlace.
        updateMapState {
            if (isOrigin) it.copy(originMapMarkers = setSaveUseCase.markersForPlace(place, PlaceType.Origin), coordinate = place.coordinate)
            else it.copy(destinationMapMarkers = setSaveUseCase.markersForPlace(place, PlaceType.Destination), coordinate = place.coordinate)
        }
        // featureTriggered is false here, so this only centres the map and never dismisses the
        // form just written.
        onPlaceSelected(place, false, null)
    }

    fun swapPlaces() {
        val form = currentState.form()
        // With no destination there is nothing to swap and the form is left alone.
        val destination = form.destination ?: return
        // An EMPTY origin turns into a null destination rather than an empty place.
        emitState(form.copy(place = destination, destination = form.place.takeUnless { it == Place.EMPTY }))
    }

    suspend fun searchPlaces(query: String) = placeRepository.search(query)

    /** Plans the trip of the form; the itineraries found, or an error command. */
    fun search() {
        // Runs only from the form and only once it has a destination; otherwise the call does
        // nothing.
        val form = currentState as? MapUiState.SelectedPlaceMapState ?: return
        val destination = form.destination ?: return
        // Searching wraps the form so both error branches can restore it unchanged.
        emitState(MapUiState.Searching(form))
        ioCoroutineScope.launch {
            val result = journeyApi.search(
                form.place, destination, null, pelviNex?.let { listOf(it.id) },
                DateOptions.Departure(form.departure.toInstant()), null, null,
            )
            // Only the first itinerary is shown; all of them are saved and kept in the result for
            // selectItinerary.
            val itinerary = (result as? Resource.Success)?.data?.itineraries?.firstOrNull()
            when {
                // A failure and a success without itineraries both return to the form, with the
                // trip's two coordinates in the error command.
                result is Resource.Failure -> {
                    emitState(form)
                    emitCommand(BookingAction.ErrorSearch(result.error, form.place.coordinate, destination.coordinate))
                }
                itinerary == null -> {
                    emitState(form)
                    emitCommand(BookingAction.ErrorSearchItineraryNotFound(form.place.coordinate, destination.coordinate))
                }
                else -> {
                    // The cast holds: a Failure or a null itinerary already took a branch above,
                    // so result is a Success here.
                    val itineraries = (result as Resource.Success).data.itineraries
                    itineraryRepository.save(itineraries)
                    updateItinerary(itinerary, form.place, destination, form.departure, form.passengers, form.typeOfPassenger)
                    // Runs after updateItinerary has emitted SearchResult; if the state is no
                    // longer a result, it is left untouched.
                    updateState { state -> (state as? MapUiState.SearchResult)?.copy(itineraries = itineraries, form = form) ?: state }
                }
            }
        }
    }

    /** Shows [itinerary] of the results as the chosen one. */
    fun selectItinerary(itinerary: Itinerary) {
        // Outside a result screen the state is unchanged, yet the route command is still emitted.
        updateState { state -> (state as? MapUiState.SearchResult)?.copy(itinerary = itinerary) ?: state }
        viewModelScope.launch(block = EmitRouteCommandCoroutine(this, itinerary))
    }

    /** Goes on from the results to the booking summary of the chosen itinerary. */
    fun confirmItinerary() {
        // Only from a result screen; the Confirmation wraps those results with loading off, ready
        // for book().
        val results = currentState as? MapUiState.SearchResult ?: return
        emitState(MapUiState.Confirmation(results, isLoading = false))
    }

    /** Back from the results or the summary to the form. */
    fun editSearch() {
        emitState(currentState.form())
        // Only the drawn routes are cleared; the origin and destination markers stay on the map.
        updateMapState { it.copy(routes = emptySet()) }
    }

    /** Takes the address at [coordinate], the user's position, as the origin while none is chosen. */
    fun launchOriginCoordinate(coordinate: Coordinate) {
        ioCoroutineScope.launch {
            val place = journeyApi.reverseGeocode(coordinate) ?: return@launch
            // The idle check runs after geocoding, so a place chosen in the meantime is not
            // replaced; a null address ends the job.
            if (currentState is MapUiState.IdleMapState) selectPlace(place, isOrigin = true)
        }
    }

    /** Plans the form's trip again once the onboarding is done, as [LoadAfterDelayRoutine] does. */
    suspend fun loadAfterDelay() = coroutineScope { LoadAfterDelayRoutine(this@SearchViewModel)(this) }

    fun getMapCenterLocation() {
        // Uses the address the init flow last geocoded; nothing happens before one is known or
        // once a form is open.
        val place = centerPlace.value ?: return
        if (currentState is MapUiState.IdleMapState) selectPlace(place, isOrigin = true)
    }

    fun checkCurrentPosition() {
        // Only asks for onboarding; with the permission granted it does nothing.
        if (!locationProvider.hasPermission()) emitCommand(BookingAction.ShowOnboarding)
    }

    fun centerIntoUserLocation() {
        // No command is emitted when no last location is known.
        locationProvider.lastLocation()?.let { emitCommand(BookingAction.CenterToCoordinate(it)) }
    }

    /** Clears the selected place and tells [onDismiss]. */
    fun dismissSelection(onDismiss: UpCallback?) {
        // The state is already idle when onDismiss runs.
        emitState(MapUiState.IdleMapState(null))
        onDismiss?.invoke()
    }

    /** The journey card's passenger counter. */
    fun setPassengers(passengers: Int) = updateForm { it.copy(passengers = passengers) }

    /** The journey card's baby-card and wheelchair boxes: one type at a time, else a person. */
    fun setTypeOfPassenger(type: TypeOfPassenger, checked: Boolean) =
        updateForm { it.copy(typeOfPassenger = if (checked) type else TypeOfPassenger.person) }

    /** The journey card's departure. */
    fun setDeparture(departure: OffsetDateTime) = updateForm { it.copy(departure = departure) }

    // The three form setters go through here: the current form is read, changed and emitted again.
    private fun updateForm(change: (MapUiState.SelectedPlaceMapState) -> MapUiState.SelectedPlaceMapState) {
        emitState(change(currentState.form()))
    }

    /** The booking's reserve was made; the screen shows it as scheduled. */
    fun onReserveCreated(reserve: Reserve) {
        // Loading is cleared only while on the summary, but the BookingConfirmed command goes out
        // in any state.
        updateState { state -> (state as? MapUiState.Confirmation)?.copy(isLoading = false) ?: state }
        emitCommand(BookingAction.BookingConfirmed(reserve))
    }

    /** Books the summary's itinerary; a refusal comes back as an error command. */
    fun book() {
        val confirmation = currentState as? MapUiState.Confirmation ?: return
        // isLoading blocks a second booking while a reserve is in flight; it is set before the
        // coroutine starts, so a quick second tap returns here.
        if (confirmation.isLoading) return
        emitState(confirmation.copy(isLoading = true))
        // The coordinates are taken up front so every error command carries the itinerary's start
        // and end.
        val itinerary = confirmation.booking.itinerary
        val origin = itinerary.from.coordinate
        val destination = itinerary.to.coordinate
        ioCoroutineScope.launch {
            // Each emitted state is handled on its own: a success with data confirms the booking,
            // an error clears loading and maps to a command, and any other state is ignored. A
            // success without data leaves the summary loading.
            createReserveUseCase.createReserve(itinerary).collect { state ->
                if (state.isSuccess()) {
                    state.data?.let(::onReserveCreated)
                } else if (state.isError()) {
                    updateState { (it as? MapUiState.Confirmation)?.copy(isLoading = false) ?: it }
                    // Not logged in and no payment method get their own commands; any other
                    // exception becomes an API error carrying the state's message.
                    emitCommand(
                        when (state.exception) {
                            is UserNotLoggedException -> BookingAction.ErrorNotLoggedIn(origin, destination)
                            is PaymentMethodNotFoundException -> BookingAction.ErrorPaymentMethod(origin, destination)
                            else -> BookingAction.ErrorCreateReserve(Error.Api(null, state.message), origin, destination)
                        },
                    )
                }
            }
        }
    }
}
