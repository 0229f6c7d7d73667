/*
 * Composes the search and booking screen as a bottom sheet scaffold over the map, with a place
 * search overlay and per-state content composed after it. SearchScreen collects the view model's
 * screen and map state with lifecycle awareness. It also keeps a separate local SearchUiState. It
 * wraps the navigator, the view model and that local state into click objects that it passes down
 * to SearchSheet. View model effects come back through onSearchEffect, which also receives the
 * local state and the camera state. The section composables share one layout: a padded, spaced
 * content block followed by a centered footer inside the dynamically sized sheet.
 */
package app.booking.flow

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.common.models.search.SearchInformation

import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetScaffold
import app.ui.bottomsheet.SheetScope as DynamicallySizedBottomSheetScope
import app.ui.bottomsheet.rememberDynamicallySizedBottomSheetState
import camera.MapCameraState
import camera.rememberMapCameraState
import app.ui.card.ClickableCard
import app.ui.screen.CollectEffects
import map.MapUiState
import app.navigation.screens.CancelFunctionReference
import app.navigation.screens.PelviNexLegRoute as OpenCompanyZoneLeg
import app.navigation.screens.OpenCurrentLocationAction
import app.navigation.screens.UpFunctionReference2 as UpFunctionReference
import navigation.rememberNavigator
import org.koin.androidx.compose.koinViewModel
import app.snackbars.SnackbarsHostState
import app.theme.LocalAppTransitions
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing

@Composable
internal fun SearchScreen(
    searchInformation: SearchInformation,
    activity: FragmentActivity,
    snackbarsHostState: SnackbarsHostState,
    upFunctionReference: UpFunctionReference,
    cancelFunctionReference: CancelFunctionReference,
    openPelviNexLeg: OpenCompanyZoneLeg,
    openCurrentLocationAction: OpenCurrentLocationAction,
) {
    val navigator = rememberNavigator()
    val viewModel: SearchViewModel = koinViewModel()
    val context = LocalContext.current
    // Local UI state, kept apart from the view model's state, which survives recomposition but not
    // leaving the composition; it starts at Default, which does not show the place search overlay.
    val searchUiState = remember { mutableStateOf<SearchUiState>(SearchUiState.Default) }
    // One BackAction is shared by the system back handler, the sheet's back click and PlaceSearch,
    // so all three are built on the same cancel, up and local-state inputs.
    val backAction = BackAction(cancelFunctionReference, viewModel, upFunctionReference, searchUiState)
    // Collection pauses while the lifecycle is below STARTED, so the screen keeps the last emitted
    // value while it is in the background.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val mapState = viewModel.mapState.collectAsStateWithLifecycle()
    // The camera state is seeded from the view model's current map center and zoom.
    val cameraState = rememberMapCameraState(
        mapState.value.center,
        center = mapState.value.center,
        zoom = mapState.value.zoom,
    )

    // BackHandler is enabled by default, so while this screen is composed, system back presses go
    // to BackPress rather than to the activity.
    BackHandler(onBack = BackPress(navigator, backAction, uiState))
    // Each effect is forwarded along with the local UI state, the camera state, the snackbar host
    // and the context, so the effect handler can reach all of them.
    CollectEffects(viewModel) { effect ->
        onSearchEffect(effect, openPelviNexLeg, snackbarsHostState, context, cameraState, searchUiState)
    }
    // Keyed on searchInformation, this runs once on first composition. It runs again whenever an
    // unequal SearchInformation arrives, and that cancels the previous run; an equal value does
    // not restart it.
    LaunchedEffect(searchInformation) {
        viewModel.onSearchInformation(searchInformation)
    }

    // Each handler wraps only what it needs. Plain navigation clicks get the navigator alone,
    // while swap, search, result, service-select, booking-edit and booking-request actions also
    // get the view model. Origin and destination clicks also get the local state. The three map
    // callbacks are bound references to view model methods.
    SearchSheet(
        searchInformation,
        uiState.value,
        mapState.value,
        cameraState.value,
        activity,
        snackbarsHostState,
        UpClick(navigator, upFunctionReference, uiState),
        BackClick(navigator, backAction, uiState),
        HelpClick(navigator),
        DateClick(navigator),
        TimeClick(navigator),
        PassengersClick(navigator),
        LuggageClick(navigator),
        CommentsClick(navigator),
        ServiceTypeClick(navigator),
        OriginClick(navigator, searchUiState),
        StopClick(navigator),
        SwapClick(navigator, viewModel),
        DestinationClick(navigator, searchUiState),
        SearchRequest(navigator, viewModel),
        ResultsBackClick(navigator),
        ResultClick(navigator, viewModel),
        ResultInfoClick(navigator),
        ServiceSelect(navigator, viewModel),
        BookingBackClick(navigator),
        BookingEditClick(navigator, viewModel),
        BookingInfoClick(navigator),
        BookingRequest(navigator, viewModel),
        viewModel::getMapCenterLocation,
        viewModel::checkCurrentPosition,
        viewModel::centerIntoUserLocation,
        OnZoneClick(navigator),
    )

    // The place search is shown on top while an origin or a destination is being picked
    val isSearchingPlace = searchUiState.value is SearchUiState.SearchOrigin ||
        searchUiState.value is SearchUiState.SearchDestination
    // Visible only for SearchOrigin and SearchDestination. Moving directly between those two keeps
    // it visible, so the theme's enter and exit transitions run only when place search is entered
    // or left.
    AnimatedVisibility(
        visible = isSearchingPlace,
        enter = LocalAppTransitions.current.enter,
        exit = LocalAppTransitions.current.exit,
    ) {
        // PlaceSearch receives the same backAction object that the system back handler and the
        // sheet's back click use.
        PlaceSearch(backAction, searchUiState, viewModel)
    }

    // A new animation starts whenever the target compares unequal. Because SearchOrigin and
    // SearchDestination are data classes, going from SearchOrigin("Main St") to SearchOrigin("Main
    // Street") also counts as a change and runs the theme's contentTransform. SearchUiStateContent
    // is composed for every state, Default included.
    AnimatedContent(
        targetState = searchUiState.value,
        transitionSpec = LocalAppTransitions.current.contentTransform,
        label = "VtcScreenState",
    ) { targetState ->
        SearchUiStateContent(
            targetState,
            cancelFunctionReference,
            openCurrentLocationAction,
            viewModel,
            searchInformation,
            upFunctionReference,
            searchUiState,
        )
    }
}

/**
 * Receives plain values read from the collected states, so SearchScreen passes fresh values down
 * on each emission it recomposes for.
 */
@Composable
internal fun SearchSheet(
    searchInformation: SearchInformation,
    state: SearchScreenState,
    mapUiState: MapUiState,
    cameraState: MapCameraState,
    activity: FragmentActivity,
    snackbarsHostState: SnackbarsHostState,
    upClick: UpClick,
    backClick: BackClick,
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
    searchRequest: SearchRequest,
    resultsBackClick: ResultsBackClick,
    resultClick: ResultClick,
    resultInfoClick: (Any) -> Unit,
    serviceSelect: ServiceSelect,
    bookingBackClick: BookingBackClick,
    bookingEditClick: BookingEditClick,
    bookingInfoClick: (Any) -> Unit,
    bookingRequest: BookingRequest,
    getMapCenterLocation: () -> Unit,
    checkCurrentPosition: () -> Unit,
    centerIntoUserLocation: () -> Unit,
    onZoneClick: OnZoneClick,
) {
    // Remembered here and passed only to MapContent, so the flag persists across recompositions of
    // the map content; it starts false.
    val isCameraMoving = remember { mutableStateOf(false) }
    // Owned by SearchSheet rather than SearchScreen, so it is recreated if SearchSheet leaves the
    // composition.
    val sheetState = rememberDynamicallySizedBottomSheetState()
    // The sheet body gets all search, results and booking handlers, while the map behind it gets
    // the back and up clicks and the map callbacks. With a zero peek height, the collapsed sheet
    // shows none of its content.
    DynamicallySizedBottomSheetScaffold(
        Modifier.fillMaxSize(),
        sheetContent = {
            SheetContent(
                state,
                helpClick,
                dateClick,
                timeClick,
                passengersClick,
                luggageClick,
                commentsClick,
                serviceTypeClick,
                originClick,
                stopClick,
                swapClick,
                destinationClick,
                resultsBackClick,
                resultClick,
                resultInfoClick,
                bookingBackClick,
                onZoneClick,
                bookingEditClick,
                bookingInfoClick,
                searchRequest,
                serviceSelect,
                bookingRequest,
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
    ) {
        MapContent(
            activity,
            cameraState,
            getMapCenterLocation,
            mapUiState,
            snackbarsHostState,
            isCameraMoving,
            state,
            searchInformation,
            checkCurrentPosition,
            centerIntoUserLocation,
            backClick,
            upClick,
        )
    }
}

/**
 * Splits the search state between the content slot and the footer slot. The form gets every field
 * click, and only the footer receives searchSubmit.
 */
@Composable
fun DynamicallySizedBottomSheetScope.SearchSection(
    state: SearchScreenState.Search,
    searchSubmit: SearchSubmit,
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
) {
    DynamicallySizedBottomSheetContent(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large),
    ) {
        SearchForm(
            state,
            serviceTypeClick,
            stopClick,
            dateClick,
            luggageClick,
            passengersClick,
            timeClick,
            swapClick,
            commentsClick,
            destinationClick,
            originClick,
        )
    }
    DynamicallySizedBottomSheetFooter(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SearchFooter(state, searchSubmit)
    }
}

/**
 * The card supplies the click handling and a 1 dp outline in the theme's border colour; the
 * caller's modifier is passed to the card itself.
 */
@Composable
fun ActionButton(modifier: Modifier, title: String, subtitle: String, onClick: () -> Unit) {
    ClickableCard(
        modifier,
        onClick,
        border = BorderStroke(1.dp, LocalAppColors.current.border),
    ) {
        ActionButtonTexts(title, subtitle)
    }
}

/**
 * Same content-plus-footer layout as the other sections, with placeholder composables in both
 * slots.
 */
@Composable
fun DynamicallySizedBottomSheetScope.LoadingSection() {
    DynamicallySizedBottomSheetContent(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large),
    ) {
        LoadingPlaceholder()
    }
    DynamicallySizedBottomSheetFooter(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LoadingFooter()
    }
}

/**
 * The results list receives the result click and the tab selection, and the footer receives only
 * the continue action; both read the same Results state.
 */
@Composable
fun DynamicallySizedBottomSheetScope.StatusSection(
    state: SearchScreenState.Results,
    continueClick: ResultsContinueClick,
    resultClick: ResultClick,
    onTabSelected: (Any) -> Unit,
) {
    DynamicallySizedBottomSheetContent(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large),
    ) {
        ResultsList(state, resultClick, onTabSelected)
    }
    DynamicallySizedBottomSheetFooter(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResultsFooter(state, continueClick)
    }
}

/**
 * selectedFare is remembered inside this section, so it goes back to PaymentMethodToken.Empty
 * whenever the section leaves and re-enters the composition. The footer both updates and reads it.
 */
@Composable
fun DynamicallySizedBottomSheetScope.PaymentSection(
    state: SearchScreenState.Confirmation,
    onContinue: OnFareChosenLambda,
    onZoneClick: OnZoneClick,
    bookingEditClick: BookingEditClick,
    bookingInfoClick: (Any) -> Unit,
) {
    val selectedFare = remember { mutableStateOf(PaymentMethodToken.Empty) }

    DynamicallySizedBottomSheetContent(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = LocalAppSpacing.current.large),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large),
    ) {
        BookingSummary(state, bookingEditClick, bookingInfoClick)
    }
    // The footer content is a lambda built by SheetFooterLambda on each recomposition, closing
    // over the state, the handlers and selectedFare.
    DynamicallySizedBottomSheetFooter(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = SheetFooterLambda(state, onZoneClick, onContinue, selectedFare),
    )
}
