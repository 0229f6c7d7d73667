/*
 * The booking search screen's pieces, linked by the SearchViewModel and a shared
 * MutableState<SearchUiState>. Taps reach small function classes that either call the view model
 * (search, swap, select, confirm, book, edit) or write searchUiState to open the place search.
 * onSearchEffect turns the view model's BookingAction commands into camera moves, snackbars or
 * overlay states. The view model's SearchScreenState picks SheetContent's section, and
 * searchUiState drives PlaceSearch and SearchUiStateContent. BackAction, the click classes,
 * onSearchEffect and the overlays' buttons all write that same searchUiState.
 */
package app.booking.flow

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.meep.common.models.search.SearchInformation
import app.meep.domain.common.state.Resource
import app.meep.domain.models.Place
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.navigation.screens.CancelFunctionReference
import app.navigation.screens.OpenCurrentLocationAction
import app.navigation.screens.PelviNexLegRoute
import app.navigation.screens.UpFunctionReference2
import app.snackbars.SnackbarsHostState
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.SheetScope
import buttons.PrimaryButton
import camera.MapCameraState
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberUpdatedMarkerState
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import app.meep.domain.models.TypeOfPassenger
import org.koin.androidx.compose.koinViewModel
import java.util.Locale
import map.MapUiState as MapState
import navigation.Navigator
import text.BodyText
import text.TitleText

/**
 * Plain no-argument callbacks, so any () -> Unit fits where these are asked for, the click classes
 * below included.
 */
typealias SearchSubmit = () -> Unit
typealias ResultsContinueClick = () -> Unit
typealias OnFareChosenLambda = () -> Unit

/**
 * Back on the search: closes the place search, then goes from the summary or the results back to
 * the form, then leaves the screen.
 */
internal class BackAction(
    private val cancel: CancelFunctionReference,
    private val viewModel: SearchViewModel,
    private val up: UpFunctionReference2,
    private val searchUiState: MutableState<SearchUiState>,
) : () -> Unit {
    /**
     * The order matters: any overlay or place search (anything but Default) closes first. Only
     * then does back leave Results or Confirmation through editSearch, and only at the form or
     * while loading does it cancel the screen. For example, with an error card over the summary,
     * the first press clears the card and the second edits the search.
     */
    override fun invoke() {
        when {
            searchUiState.value !is SearchUiState.Default -> searchUiState.value = SearchUiState.Default
            viewModel.currentState is SearchScreenState.Results ||
                viewModel.currentState is SearchScreenState.Confirmation -> viewModel.editSearch()
            else -> cancel()
        }
    }
}

/** The system back, while the screen shows. */
internal class BackPress(
    private val navigator: Navigator,
    private val backAction: BackAction,
    private val uiState: androidx.compose.runtime.State<MapUiState>,
) : () -> Unit {
    /**
     * Delegates entirely to BackAction, so the system back and the map's back button take the same
     * steps.
     */
    override fun invoke() = backAction()
}

/** The map's up button: leaves the screen. */
internal class UpClick(
    private val navigator: Navigator,
    private val up: UpFunctionReference2,
    private val uiState: androidx.compose.runtime.State<MapUiState>,
) : () -> Unit {
    /**
     * Skips BackAction's steps, so it leaves at once, whatever overlay or step is showing.
     */
    override fun invoke() = up()
}

/** The map's back button: the same as the system back. */
internal class BackClick(
    private val navigator: Navigator,
    private val backAction: BackAction,
    private val uiState: androidx.compose.runtime.State<MapUiState>,
) : () -> Unit {
    override fun invoke() = backAction()
}

/**
 * The form's fields that the first commit gives no picker for (help, date, time, passengers,
 * luggage, comments, service type, stop, information, zone): the field shows its value only.
 */
open class FixedFieldClick(private val navigator: Navigator) : () -> Unit {
    /**
     * Does nothing. The subclasses only give each field its own type, so SheetContent's many click
     * parameters can't be passed in the wrong order without a compile error.
     */
    override fun invoke() = Unit
}

/**
 * Each subclass inherits the empty invoke, so a tap on these fields changes nothing.
 */
class HelpClick(navigator: Navigator) : FixedFieldClick(navigator)
class DateClick(navigator: Navigator) : FixedFieldClick(navigator)
class TimeClick(navigator: Navigator) : FixedFieldClick(navigator)
class PassengersClick(navigator: Navigator) : FixedFieldClick(navigator)
class LuggageClick(navigator: Navigator) : FixedFieldClick(navigator)
class CommentsClick(navigator: Navigator) : FixedFieldClick(navigator)
class ServiceTypeClick(navigator: Navigator) : FixedFieldClick(navigator)
class StopClick(navigator: Navigator) : FixedFieldClick(navigator)
class OnZoneClick(navigator: Navigator) : FixedFieldClick(navigator)

/**
 * Ignores the item it gets; it exists to fill SheetContent's (Any) -> Unit parameters.
 */
class ResultInfoClick(private val navigator: Navigator) : (Any) -> Unit {
    override fun invoke(item: Any) = Unit
}

class BookingInfoClick(private val navigator: Navigator) : (Any) -> Unit {
    override fun invoke(item: Any) = Unit
}

/** Opens the place search for the origin. */
class OriginClick(private val navigator: Navigator, private val searchUiState: MutableState<SearchUiState>) : () -> Unit {
    /**
     * A fresh SearchOrigin replaces any overlay. PlaceSearch reads it as the origin case, and
     * BackAction's first branch closes it again.
     */
    override fun invoke() {
        searchUiState.value = SearchUiState.SearchOrigin()
    }
}

/** Opens the place search for the destination. */
class DestinationClick(private val navigator: Navigator, private val searchUiState: MutableState<SearchUiState>) : () -> Unit {
    /**
     * Same as OriginClick, but PlaceSearch then shows the drop-off title.
     */
    override fun invoke() {
        searchUiState.value = SearchUiState.SearchDestination()
    }
}

class SwapClick(private val navigator: Navigator, private val viewModel: SearchViewModel) : () -> Unit {
    /**
     * The view model does the exchange; nothing here touches searchUiState.
     */
    override fun invoke() = viewModel.swapPlaces()
}

class SearchRequest(private val navigator: Navigator, private val viewModel: SearchViewModel) : () -> Unit {
    /**
     * Starts the search from the form; the view model answers with state changes and BookingAction
     * commands.
     */
    override fun invoke() = viewModel.search()
}

/** Back from the results: the system back takes the screen to the form. */
class ResultsBackClick(private val navigator: Navigator) : () -> Unit {
    /**
     * Goes through the navigator rather than BackAction, so searchUiState is not reset first.
     */
    override fun invoke() = navigator.back()
}

class ResultClick(private val navigator: Navigator, private val viewModel: SearchViewModel) : (Itinerary) -> Unit {
    /**
     * The chosen itinerary is the one ResultsList marks, by equality with the results' itinerary.
     */
    override fun invoke(itinerary: Itinerary) = viewModel.selectItinerary(itinerary)
}

/** Takes the chosen itinerary's service on to the summary. */
class ServiceSelect(private val navigator: Navigator, private val viewModel: SearchViewModel) : () -> Unit {
    /**
     * Leaves the search UI state alone; the summary appears when the view model's state becomes
     * Confirmation.
     */
    override fun invoke() = viewModel.confirmItinerary()
}

class BookingBackClick(private val navigator: Navigator) : () -> Unit {
    /**
     * Same navigator back as ResultsBackClick, used by the summary's header.
     */
    override fun invoke() = navigator.back()
}

class BookingEditClick(private val navigator: Navigator, private val viewModel: SearchViewModel) : () -> Unit {
    /**
     * Same call BackAction makes from Results or Confirmation.
     */
    override fun invoke() = viewModel.editSearch()
}

class BookingRequest(private val navigator: Navigator, private val viewModel: SearchViewModel) : () -> Unit {
    /**
     * The outcome comes back as BookingAction commands, such as BookingConfirmed or
     * ErrorPaymentMethod.
     */
    override fun invoke() = viewModel.book()
}

/** Keeps the payment method chosen in the summary's footer. */
class PaymentMethodChange(private val selected: MutableState<PaymentMethodToken>) : (PaymentMethodToken) -> Unit {
    /**
     * Stores the token in the screen's MutableState, so whatever reads it recomposes with the new
     * method.
     */
    override fun invoke(token: PaymentMethodToken) {
        selected.value = token
    }
}

/** Carries out one of the booking search's commands on the screen. */
internal suspend fun onSearchEffect(
    effect: BookingAction,
    openPelviNexLeg: PelviNexLegRoute,
    snackbarsHostState: SnackbarsHostState,
    context: Context,
    camera: MutableState<MapCameraState>,
    searchUiState: MutableState<SearchUiState>,
) {
    // Reads the camera once, so the whole effect acts on the MapCameraState current when it
    // arrives.
    val cameraState = camera.value
    // Search errors become snackbars, leaving the form usable. Booking outcomes become overlay
    // states that replace searchUiState. ShowJourneyAndBottomSheet fits the camera to both ends,
    // and ShowCourtesyTime formats its end time as 24-hour HH:mm, so 14:05 shows as "14:05", not
    // "2:05".
    when (effect) {
        is BookingAction.CenterToCoordinate -> cameraState.moveTo(effect.coordinate)
        is BookingAction.CenterToCoordinates -> cameraState.moveTo(effect.coordinates)
        is BookingAction.ShowJourneyAndBottomSheet -> cameraState.moveTo(listOf(effect.origin, effect.destination))
        is BookingAction.BookingConfirmed -> searchUiState.value = SearchUiState.TripScheduled
        is BookingAction.ErrorSearch -> snackbarsHostState.showError(context, effect.error.message)
        is BookingAction.ErrorCreateReserve -> searchUiState.value = SearchUiState.Error(effect.error.message)
        is BookingAction.ErrorSearchItineraryNotFound ->
            snackbarsHostState.showMessage(context.getString(R.string.booking_search_no_itinerary))
        is BookingAction.ErrorSearchOriginAndDestinationTooClose ->
            snackbarsHostState.showMessage(context.getString(R.string.booking_search_too_close))
        is BookingAction.ErrorNotLoggedIn ->
            searchUiState.value = SearchUiState.Error(context.getString(R.string.booking_login_required))
        is BookingAction.ErrorPaymentMethod ->
            searchUiState.value = SearchUiState.Error(context.getString(R.string.booking_payment_method_required))
        is BookingAction.ShowCourtesyTime ->
            snackbarsHostState.showMessage(
                context.getString(R.string.booking_courtesy_time, effect.endDateTime.format(DateTimeFormatter.ofPattern("HH:mm"))),
            )
        // This command carries no message, so the snackbar host gets only the context.
        BookingAction.ErrorState -> snackbarsHostState.showError(context)
        // Onboarding is not handled on this screen.
        BookingAction.ShowOnboarding -> Unit
    }
}

/** The sheet's section for the step the search is at. */
@Composable
fun SheetScope.SheetContent(
    state: SearchScreenState,
    helpClick: HelpClick,
    dateClick: DateClick,
    timeClick: TimeClick,
    passengersClick: PassengersClick,
    luggageClick: LuggageClick,
    commentsClick: CommentsClick,
    serviceTypeClick: ServiceTypeClick,
    originClick: OriginClick,
    stopClick: StopClick,
    swapClick: SwapClick,
    destinationClick: DestinationClick,
    resultsBackClick: ResultsBackClick,
    resultClick: ResultClick,
    resultInfoClick: (Any) -> Unit,
    bookingBackClick: BookingBackClick,
    onZoneClick: OnZoneClick,
    bookingEditClick: BookingEditClick,
    bookingInfoClick: (Any) -> Unit,
    searchRequest: SearchRequest,
    serviceSelect: ServiceSelect,
    bookingRequest: BookingRequest,
) {
    // One section per step: the form and the loading section draw no header. Results and
    // Confirmation each get a SectionHeader whose back goes through the navigator
    // (ResultsBackClick or BookingBackClick) rather than BackAction.
    when (state) {
        is SearchScreenState.Search -> SearchSection(
            state, searchRequest, dateClick, timeClick, passengersClick, luggageClick, commentsClick,
            serviceTypeClick, originClick, stopClick, swapClick, destinationClick,
        )
        is SearchScreenState.Loading -> LoadingSection()
        is SearchScreenState.Results -> {
            SectionHeader(stringResource(R.string.booking_results_title), resultsBackClick)
            StatusSection(state, serviceSelect, resultClick, resultInfoClick)
        }
        is SearchScreenState.Confirmation -> {
            SectionHeader(stringResource(R.string.booking_summary_title), bookingBackClick)
            PaymentSection(state, bookingRequest, onZoneClick, bookingEditClick, bookingInfoClick)
        }
    }
}

@Composable
private fun SectionHeader(title: String, onBack: () -> Unit) {
    // Back button first, then the title, in one row with large horizontal padding.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onBack) { Text(stringResource(R.string.booking_back)) }
        TitleText(title)
    }
}

/** The form: origin, destination (with swap) and what the trip is booked with. */
@Composable
fun SearchForm(
    state: SearchScreenState.Search,
    serviceTypeClick: ServiceTypeClick,
    stopClick: StopClick,
    dateClick: DateClick,
    luggageClick: LuggageClick,
    passengersClick: PassengersClick,
    timeClick: TimeClick,
    swapClick: SwapClick,
    commentsClick: CommentsClick,
    destinationClick: DestinationClick,
    originClick: OriginClick,
) {
    // Precondition: the Search state must also be a MapUiState, or this cast throws
    // ClassCastException.
    val form = (state as MapUiState).form()
    // The form's setters write to the SearchViewModel that Koin provides for this composition's
    // owner.
    val viewModel: SearchViewModel = koinViewModel()
    TitleText(stringResource(R.string.plan_your_trip))
    // The journey card: the two places, the departure, the passengers and who travels.
    Column {
        // JourneyAddressCardLambda returns a ColumnScope function that is applied to this Column
        // at once. The destination goes in as a Selecting state with isOrigin false, and the two
        // checkboxes set the baby card and wheelchair passenger types with their checked flag.
        JourneyAddressCardLambda(
            state,
            originClick,
            SelectedPlaceState.Selecting(isOrigin = false, place = form.destination),
            destinationClick,
            OnDateTimeSelected(viewModel::setDeparture),
            dateClick,
            viewModel::setPassengers,
            {},
            {},
            { checked -> viewModel.setTypeOfPassenger(TypeOfPassenger.babyCard, checked) },
            { checked -> viewModel.setTypeOfPassenger(TypeOfPassenger.WheelChair, checked) },
        )(this)
    }
    // Swap sits below the card, outside the journey Column.
    TextButton(onClick = swapClick) { Text(stringResource(R.string.booking_swap)) }
}

@Composable
fun SearchFooter(state: SearchScreenState.Search, searchSubmit: SearchSubmit) {
    // Same cast precondition as SearchForm. The button is enabled only when form.place differs
    // from Place.EMPTY and a destination is set, so a form with only one place filled can't be
    // submitted.
    val form = (state as MapUiState).form()
    PrimaryButton(
        Modifier.fillMaxWidth().padding(LocalAppSpacing.current.large),
        stringResource(R.string.booking_search),
        searchSubmit,
        enabled = form.place != Place.EMPTY && form.destination != null,
    )
}

@Composable
fun ColumnScope.ActionButtonTexts(title: String, subtitle: String) {
    // Title in body style above subtitle in title style, so the subtitle is the more prominent
    // line.
    Column(Modifier.padding(LocalAppSpacing.current.large)) {
        BodyText(title)
        TitleText(subtitle)
    }
}

@Composable
fun LoadingPlaceholder() {
    // Centres the spinner across the full width.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun LoadingFooter() {
    BodyText(stringResource(R.string.booking_searching))
}

/** The itineraries found; the chosen one is marked. */
@Composable
fun ResultsList(state: SearchScreenState.Results, resultClick: ResultClick, onTabSelected: (Any) -> Unit) {
    // Precondition: a Results state must be a MapUiState.SearchResult, or the cast throws. Each
    // itinerary renders as a row; the chosen one, found by equality with results.itinerary, gets a
    // "● " prefix, e.g. "● 09:10 – 09:45 · 35 min · 2.50 EUR".
    val results = state as MapUiState.SearchResult
    results.itineraries.forEach { itinerary ->
        val chosen = itinerary == results.itinerary
        // clickable comes before padding, so the padded area also takes the tap.
        Column(
            Modifier
                .fillMaxWidth()
                .clickable { resultClick(itinerary) }
                .padding(vertical = LocalAppSpacing.current.small),
        ) {
            TitleText((if (chosen) "● " else "") + itinerary.timesText())
            BodyText(itinerary.legsText())
        }
    }
}

@Composable
fun ResultsFooter(state: SearchScreenState.Results, continueClick: ResultsContinueClick) {
    // Same cast precondition as ResultsList. The button's loading flag comes from the SearchResult
    // state while the booking step is under way.
    PrimaryButton(
        Modifier.fillMaxWidth().padding(LocalAppSpacing.current.large),
        stringResource(R.string.booking_search_book_ticket),
        continueClick,
        isLoading = (state as MapUiState.SearchResult).isLoading,
    )
}

/** What is booked: the trip's two ends, its times and its price. */
@Composable
fun BookingSummary(
    state: SearchScreenState.Confirmation,
    bookingEditClick: BookingEditClick,
    bookingInfoClick: (Any) -> Unit,
) {
    // Everything shown comes from the booking's itinerary: pick-up and drop-off addresses, the
    // times line and the legs line.
    val itinerary = state.booking.itinerary
    BodyText(stringResource(R.string.trip_state_pickup) + ": " + itinerary.from.address)
    BodyText(stringResource(R.string.trip_state_dropoff) + ": " + itinerary.to.address)
    TitleText(itinerary.timesText())
    BodyText(itinerary.legsText())
    TextButton(onClick = bookingEditClick) { Text(stringResource(R.string.booking_edit)) }
}

/**
 * Times use the device locale in HH:mm. The minutes are duration / 60 by integer division, so 2130
 * gives 35 and the remainder is dropped. The price uses Locale.US, so the decimal point is always
 * "." (quantity 2.5 with EUR gives " · 2.50 EUR"), and with no fare nothing is appended.
 */
private fun Itinerary.timesText(): String {
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    val price = itineraryFare?.price?.let { " · %.2f %s".format(Locale.US, it.quantity, it.currency) } ?: ""
    return "${format.format(startTime)} – ${format.format(endTime)} · ${duration / 60} min$price"
}

/**
 * Each leg shows as its runtime class name without the "Leg" suffix, so two PelviNexLeg legs read
 * "PelviNex › PelviNex".
 */
private fun Itinerary.legsText(): String = legs.joinToString(" › ") { it.javaClass.simpleName.removeSuffix("Leg") }

/** The map under the sheet: the picked places, the route, and buttons to go back or to the user. */
@Composable
internal fun MapContent(
    activity: FragmentActivity,
    cameraState: MapCameraState,
    getMapCenterLocation: () -> Unit,
    mapUiState: MapState,
    snackbarsHostState: SnackbarsHostState,
    isCameraMoving: MutableState<Boolean>,
    state: SearchScreenState,
    searchInformation: SearchInformation,
    checkCurrentPosition: () -> Unit,
    centerIntoUserLocation: () -> Unit,
    backClick: BackClick,
    upClick: UpClick,
) {
    // Restarts each time isMoving changes. isCameraMoving still holds the previous value when
    // compared, so getMapCenterLocation runs only on a moving-to-still change. Going true then
    // false triggers it; false then false at start does not. Storing after the check keeps that
    // order.
    LaunchedEffect(cameraState.positionState.isMoving) {
        // When the camera comes to rest the place under its centre can be picked up.
        if (isCameraMoving.value && !cameraState.positionState.isMoving) getMapCenterLocation()
        isCameraMoving.value = cameraState.positionState.isMoving
    }
    // Keyed on Unit, so the position check runs once each time MapContent enters composition.
    LaunchedEffect(Unit) { checkCurrentPosition() }
    Box(Modifier.fillMaxSize()) {
        // Origin markers are drawn before destination markers, one per marker model.
        // rememberUpdatedMarkerState moves a marker when its coordinate changes.
        GoogleMap(modifier = Modifier.fillMaxSize(), cameraPositionState = cameraState.positionState) {
            (mapUiState.originMapMarkers + mapUiState.destinationMapMarkers).forEach {
                Marker(state = rememberUpdatedMarkerState(LatLng(it.coordinate.lat, it.coordinate.lon)), title = it.title)
            }
            // Each route line is drawn with its own colour; the dash pattern in MapLineModel is
            // not passed to Polyline here.
            mapUiState.routes.forEach { line ->
                Polyline(points = line.coordinates.map { LatLng(it.lat, it.lon) }, color = line.color)
            }
        }
        // The weighted empty Box takes the leftover width, pushing back to the start and the
        // location button to the end.
        Row(Modifier.fillMaxWidth().padding(LocalAppSpacing.current.large)) {
            Surface { TextButton(onClick = backClick) { Text(stringResource(R.string.booking_back)) } }
            Box(Modifier.weight(1f))
            Surface { TextButton(onClick = centerIntoUserLocation) { Text(stringResource(R.string.your_current_location)) } }
        }
    }
}

/** Finds a place by name for the origin or the destination being picked. */
@Composable
internal fun PlaceSearch(backAction: BackAction, searchUiState: MutableState<SearchUiState>, viewModel: SearchViewModel) {
    // The title and the saved-place lambda are chosen from whether the overlay is SearchOrigin;
    // anything else is treated as the destination.
    val isOrigin = searchUiState.value is SearchUiState.SearchOrigin
    // Seeded from the state's title once. remember has no key, so a later title change does not
    // reset the text while this stays composed.
    var query by remember { mutableStateOf(searchUiState.value.title) }
    var places by remember { mutableStateOf(emptyList<Place>()) }
    // Rebuilt only when the view model instance changes.
    val onPlaceSelected = remember(viewModel) { PlaceSelectedLambda(viewModel, searchUiState) }
    // A new query cancels the running lookup, so only the latest query's results land. A blank
    // query clears the list, and a failed or still-loading Resource also gives an empty list.
    LaunchedEffect(query) {
        places = if (query.isBlank()) emptyList() else (viewModel.searchPlaces(query) as? Resource.Success)?.data.orEmpty()
    }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(LocalAppSpacing.current.large)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = backAction) { Text(stringResource(R.string.booking_back)) }
                TitleText(stringResource(if (isOrigin) R.string.trip_state_pickup else R.string.trip_state_dropoff))
            }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.booking_search_place)) },
                singleLine = true,
            )
            LazyColumn {
                // A tap hands the place to the lambda built above; searchUiState is not changed
                // here.
                items(places) { place ->
                    BodyText(
                        place.address,
                        Modifier
                            .fillMaxWidth()
                            .clickable { onPlaceSelected(place) }
                            .padding(vertical = LocalAppSpacing.current.medium),
                    )
                }
            }
        }
    }
}

/** What shows over the screen besides the sheet: an error, the booked trip, a reserve's details. */
@Composable
internal fun SearchUiStateContent(
    state: SearchUiState,
    cancelFunctionReference: CancelFunctionReference,
    openCurrentLocationAction: OpenCurrentLocationAction,
    viewModel: SearchViewModel,
    searchInformation: SearchInformation,
    upFunctionReference: UpFunctionReference2,
    searchUiState: MutableState<SearchUiState>,
) {
    // Error and MaskInfo reset searchUiState to Default on OK, which removes the card. An Error
    // with no description shows the generic text. TripScheduled's button runs the current-location
    // action and leaves the state as it is. Any other state draws nothing here.
    when (state) {
        is SearchUiState.Error -> StateCard(
            stringResource(R.string.booking_error_title),
            state.description ?: stringResource(R.string.booking_error_description),
            stringResource(R.string.booking_ok),
        ) { searchUiState.value = SearchUiState.Default }
        SearchUiState.TripScheduled -> StateCard(
            stringResource(R.string.booking_trip_scheduled_title),
            stringResource(R.string.booking_trip_scheduled_description),
            stringResource(R.string.booking_see_trip),
            onClick = openCurrentLocationAction,
        )
        is SearchUiState.MaskInfo -> StateCard(
            stringResource(R.string.booking_trip_scheduled_title),
            state.reserve.fromPlace.address,
            stringResource(R.string.booking_ok),
        ) { searchUiState.value = SearchUiState.Default }
        else -> Unit
    }
}

/** A full-screen card: [title], [description], the [button] that does [onClick], and an optional [secondary] text action. */
@Composable
internal fun StateCard(
    title: String,
    description: String,
    button: String,
    secondary: Pair<String, () -> Unit>? = null,
    onClick: () -> Unit,
) {
    // The full-size Surface covers the screen beneath. The column centres its children vertically
    // with large gaps, and the secondary action appears only when a pair is given.
    Surface(Modifier.fillMaxSize()) {
        Column(
            Modifier.padding(LocalAppSpacing.current.large),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TitleText(title)
            BodyText(description)
            PrimaryButton(Modifier.fillMaxWidth(), button, onClick)
            secondary?.let { (text, action) -> TextButton(action) { Text(text) } }
        }
    }
}
