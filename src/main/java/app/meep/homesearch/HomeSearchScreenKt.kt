/*
 * Builds a route search screen on Compose. HomeSearchContent gets a Koin view model seeded with
 * origin, destination and flight, collects its state flows with lifecycle awareness, and stacks
 * the scaffolded results view under two animated layers, one driven by screen state and one by
 * modal state. Effects from the view model go through handleHomeSearchEffect to the caller's
 * callbacks rather than being called here. SearchRouteFields turns the search state into display
 * text for DateTimeFields, which uses ClickableTextField for the place fields and adds a
 * weekday-tabbed date-time selector and an optional search button, all above the result list.
 */
package app.meep.homesearch

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.meep.domain.models.Place
import app.meep.domain.models.search.SearchResult
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.isCurrentLocation
import app.theme.LocalAppTransitions
import app.theme.LocalAppColors
import app.theme.LocalAppIconography
import app.theme.LocalAppSpacing
import app.tracking.TrackedScreen
import app.tracking.compose.rememberScreenTracker
import buttons.ActionButton as AppButton
import buttons.ButtonSize
import app.ui.card.ClickableCard
import app.ui.datetime.DateTimeSelector
import app.ui.datetime.Weekday
import picker.PickerSelection as DateTimePickerState
import modifiers.screenPadding
import app.ui.components.AppScaffold
import app.ui.screen.CollectEffects
import app.snackbars.SnackbarsHostState
import java.time.OffsetDateTime
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The callback parameters other than onBack and onResultClick are never called in this function;
 * they only reach the effect handler, so a view model effect decides when each one fires.
 */
@Composable
fun HomeSearchContent(
    isLoading: Boolean,
    showSnackbar: Boolean,
    snackbarsHostState: SnackbarsHostState,
    origin: Coordinate?,
    destination: Coordinate?,
    flight: Flight?,
    isArrivalEnabled: Boolean,
    onBack: () -> Unit,
    onOriginClick: (Coordinate) -> Unit,
    onDestinationClick: (Coordinate?) -> Unit,
    onDateTimeChange: (Weekday, OffsetDateTime) -> Unit,
    onTabSelect: (Weekday) -> Unit,
    onSearchFieldsUpdate: (Place?, Place?, OffsetDateTime) -> Unit,
    onSearch: (Place) -> Unit,
    onResultClick: (SearchResult) -> Unit = {},
){
    // The view model is created with the initial origin, destination and flight
    val viewModel = koinViewModel<HomeSearchViewModel>(
        parameters = { parametersOf(origin, destination, flight) }
    )
    // The tracker is shared with updateFlight and the scaffold content, so both report under the
    // same HomeSearch screen.
    val screenTracker = rememberScreenTracker(TrackedScreen.HomeSearch)
    val context = LocalContext.current
    // These stay State objects rather than delegated values, so children read them and recompose
    // on their own.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // The custom saver lets the screen state survive configuration change and state restoration,
    // while the modal state below uses plain remember and comes back Hidden after recreation.
    val screenState = rememberSaveable(saver = HomeSearchScreenStateSaver) {
        mutableStateOf(HomeSearchScreenState.Search)
    }
    val modalState = remember { mutableStateOf<HomeSearchModalState>(HomeSearchModalState.Hidden) }

    // Keyed on the flag, this runs on first composition and again each time isArrivalEnabled
    // changes.
    LaunchedEffect(isArrivalEnabled) { viewModel.setArrivalEnabled(isArrivalEnabled) }
    // This also runs on first composition, so the view model gets the flight both as a creation
    // parameter and through updateFlight. It runs again whenever a flight unequal to the last one
    // arrives.
    LaunchedEffect(flight) { viewModel.updateFlight(flight, screenTracker, snackbarsHostState, context) }

    // Back works in two steps: from any non-Search screen state it returns to Search, and only
    // from Search does it leave through onBack.
    BackHandler {
        if (screenState.value != HomeSearchScreenState.Search) {
            screenState.value = HomeSearchScreenState.Search
        } else {
            onBack()
        }
    }

    // Each effect the view model emits is turned into a call on one of the callbacks passed in.
    CollectEffects(viewModel) { effect ->
        handleHomeSearchEffect(
            effect,
            onOriginClick,
            onDestinationClick,
            onSearchFieldsUpdate,
            onDateTimeChange,
            onTabSelect,
            onSearch
        )
    }

    // Box draws later children on top, so both AnimatedContent layers cover the scaffold when they
    // show content.
    Box(modifier = Modifier.fillMaxSize()) {
        AppScaffold(
            title = stringResource(2131953515),
            onBack = onBack,
            snackbarsHostState = snackbarsHostState,
            screen = TrackedScreen.HomeSearch,
        ) {
            HomeSearchScaffoldContent(
                viewModel,
                isLoading,
                showSnackbar,
                state,
                uiState,
                screenTracker,
                screenState,
                modalState,
                onResultClick
            )
        }

        // The mutable screenState is passed in as well as the target, so the shown content can
        // switch the screen state itself.
        AnimatedContent(
            targetState = screenState.value,
            transitionSpec = LocalAppTransitions.current.contentTransform,
            label = "HomeSearchScreenState",
        ) { target ->
            HomeSearchScreenStateContent(target, screenState, viewModel)
        }

        // The same pattern as above, driven by the unsaved modal state.
        AnimatedContent(
            targetState = modalState.value,
            transitionSpec = LocalAppTransitions.current.contentTransform,
            label = "HomeSearchModalState",
        ) { target ->
            HomeSearchModalContent(target, modalState, viewModel)
        }
    }
}

/**
 * The two text fields, the date-time selector and the optional search button share one
 * brand-colored column with medium spacing.
 */
@Composable
fun DateTimeFields(
    isDeparture: Boolean,
    isArrival: Boolean,
    origin: String?,
    destination: String?,
    dateTime: OffsetDateTime,
    onOriginChange: (String?) -> Unit,
    onDestinationChange: (String?) -> Unit,
    onOriginClick: () -> Unit,
    onDestinationClick: () -> Unit,
    onDateTimeChange: (DateTimePickerState, Weekday) -> Unit,
    onDone: () -> Unit,
) {
    // The selected tab lives only in this composable and resets to START after recreation; each
    // picked date-time is reported together with it.
    var selectedTab by remember { mutableStateOf(Weekday.START) }

    // START is always offered and END only when isArrival is true; for example, isArrival false
    // gives the single tab list [START].
    val tabs = buildList {
        add(Weekday.START)
        if (isArrival) add(Weekday.END)
    }

    Column(
        modifier = Modifier
            .background(LocalAppColors.current.brand.background)
            .padding(LocalAppSpacing.current.medium),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the stacked fields take all width left over beside the icon button.
            Column(
                modifier = Modifier.weight(1f, fill = true),
                verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)
            ) {
                // Origin field
                ClickableTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = origin,
                    label = stringResource(2131953102),
                    onClick = {onOriginChange(origin)}
                )

                // Destination field
                ClickableTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = destination,
                    label = stringResource(2131953103),
                    onClick = {onDestinationChange(destination)}
                )
            }

            IconButton(onClick = onOriginClick) {
                Icon(LocalAppIconography.current.swap.painter(), contentDescription = null)
            }
        }

        // SpaceBetween keeps the selector at the start and the search button, when shown, at the
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Date and time selector
            DateTimeSelector(
                departureDateTime = dateTime,
                selectedWeekday = selectedTab,
                weekdays = tabs,
                isNotificationPermitted = false,
                onButtonClicked = onDestinationClick,
                onSelectedDateTime = { pickerState -> onDateTimeChange(pickerState, selectedTab) },
                onSelectedWeekday = { selectedTab = it }
            )

            // The search button shows only when isDeparture is true, and it calls onDone.
            if (isDeparture) {
                AppButton(
                    size = ButtonSize.SMALL,
                    text = stringResource(2131953108),
                    icon = LocalAppIconography.current.search,
                    onClick = onDone
                )
            }
        }
    }
}

/**
 * Shows a label above a value inside a bordered clickable card; the value can't be edited here, so
 * a click only reports back to the caller.
 */
@Composable
fun ClickableTextField(
    modifier: Modifier,
    value: String?,
    label: String,
    onClick: () -> Unit
) {
    ClickableCard(
        modifier = modifier,
        onClick = onClick,
        border = BorderStroke(1.dp, LocalAppColors.current.border)
    ) {
        Column {
            Text(text = label)
            // A null value shows as an empty line, so the card keeps its layout before a place is
            // chosen.
            Text(text = value.orEmpty())
        }
    }
}

/**
 * Turns the current search state into display text and hands it, with the callbacks, to
 * DateTimeFields and HomeSearchResults.
 */
@Composable
fun SearchRouteFields(
    searchFields: HomeSearchState,
    uiState: SearchResultsState,
    isLoading: Boolean,
    showSnackbar: Boolean,
    isArrivalEnabled: Boolean,
    showHint: Boolean,
    onOriginClick: (String?) -> Unit,
    onDestinationClick: (String?) -> Unit,
    onDateTimeChange: () -> Unit,
    onTabSelect: () -> Unit,
    onSearchFieldsUpdate: (DateTimePickerState, Weekday) -> Unit,
    onSearch: () -> Unit,
    onBack: (Place) -> Unit,
    onCurrentLocationClick: () -> Unit,
    onChooseOnMapClick: () -> Unit,
    onHomeClick: () -> Unit,
    onWorkClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onRecentsClick: () -> Unit,
    onRetryClick: () -> Unit,
    onResultClick: (SearchResult) -> Unit = {},
) {

    val context = LocalContext.current

    Column(modifier = Modifier.fillMaxSize().screenPadding()) {
        // The current location is shown with its own label instead of its address
        val origin = searchFields.origin
        // There are three cases: no origin gives null and an empty field, a current-location
        // origin gives the shared resource label, and any other origin gives its address.
        val originText = if (origin == null) {
            null
        } else if (origin.isCurrentLocation()) {
            stringResource(2131952077)
        } else {
            origin.address
        }
        val destination = searchFields.destination
        // The same three-way mapping as for the origin, with the same label for the current
        // location.
        val destinationText = if (destination == null) {
            null
        } else if (destination.isCurrentLocation()) {
            stringResource(2131952077)
        } else {
            destination.address
        }

        // As passed here, DateTimeFields offers the END tab when showHint is true and the search
        // button when isArrivalEnabled is true.
        DateTimeFields(
            isDeparture = isArrivalEnabled,
            isArrival = showHint,
            origin = originText,
            destination = destinationText,
            dateTime = searchFields.dateTime,
            onOriginChange = onOriginClick,
            onDestinationChange = onDestinationClick,
            onOriginClick = onDateTimeChange,
            onDestinationClick = onTabSelect,
            onDateTimeChange = onSearchFieldsUpdate,
            onDone = onSearch
        )

        // Weight 1 gives the results all the height left below the fields; the context and
        // callbacks are passed through unchanged.
        HomeSearchResults(
            Modifier.weight(1f),
            context,
            searchFields,
            uiState,
            isLoading,
            showSnackbar,
            onBack,
            onCurrentLocationClick,
            onChooseOnMapClick,
            onHomeClick,
            onWorkClick,
            onFavoritesClick,
            onRecentsClick,
            onRetryClick,
            onResultClick
        )
    }
}
