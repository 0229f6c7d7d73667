/*
 * Builds the reserve detail screen: a full-screen map with back, cancel, location and ticket
 * controls, with a horizontal pager of leg cards over it. renderReserveDetailScreen gets a
 * ReserveViewModel keyed by the reserve token and collects its state and map config. It sends
 * view-model events either to the authorize-amount check or to the ReserveEventHandler, which sets
 * the modal, map and snackbar state. renderReserveScreen builds the pager from that state and
 * reports page changes and measured card heights back to the detail screen. The detail screen uses
 * the current card's height to pad the map and lift the buttons. Each card stacks a header, the
 * leg with its destination, optional flight info and, for on-demand transit, passenger and zone
 * details.
 */
package app.realtime.viewmodel

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.AnalyticsScreen
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.airport.Flight
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.parking.ParkingResourceType
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.meep.domain.models.reserve.itinerary
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.user.UserPendingLegalAgreements
import reserve.flow.LegalAgreementsContent
import payment.PaymentFlow
import app.meep.domain.models.zone.Zone
import base.CollectEvents
import cards.AppCard
import common.rememberAnalyticsTracker
import app.util.toColor
import components.AppButton
import components.BackButton
import components.CancelButton
import components.MapLocationButtons
import config.AppConfiguration
import events.LegActionHandler
import events.ProductActionHandler
import app.realtime.viewmodel.ReserveActionHandler
import events.ReserveEventHandler
import flight.FlightCard
import java.time.Instant
import legs.LegDestination
import legs.LegIconType
import legs.LegRow
import location.AddressProvider
import mapstate.rememberMapState
import mapview.MapView
import navigation.ExternalNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import router.Router
import separators.Separator
import snackbar.AppSnackbarHost
import snackbar.rememberSnackbarController
import app.theme.AppTheme
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing
import ticket.TicketButton
import toolbar.ToolbarHeight
import text.BodyText
import text.TitleText

/**
 * Shows one card per itinerary leg of the reserve in state. Each card reports its measured height
 * to onLegHeightMeasured, tagged with its page index. onPageChanged gets the page index, the leg
 * on that page and the reserve, which may be null.
 */
@Composable
fun renderReserveScreen(
    modifier: Modifier,
    state: RealtimeState,
    showExtraInfo: Boolean,
    analyticsTracker: AnalyticsTracker,
    addressProvider: AddressProvider,
    extraItems: List<*>,
    onPageChanged: (Int, ItineraryLeg, ReserveWithActions?) -> Unit,
    onLegHeightMeasured: (Int, Int) -> Unit,
    onLegAction: (ReserveWithActions, ReserveLegWithActions, ItineraryLeg) -> Unit,
    onStopsExpanded: () -> Unit,
    onStopsCollapsed: () -> Unit,
) {
    // Each remember is recomputed only when its key changes. The rememberUpdatedState wrapper lets
    // the long-running effect and the page lambdas below read the latest value without restarting.
    val rememberedReserve = remember(state.reserveWithActions) { state.reserveWithActions }
    val reserveWithActions by rememberUpdatedState(rememberedReserve)
    val rememberedItinerary = remember(reserveWithActions) { reserveWithActions?.reserve?.itinerary }
    val itinerary by rememberUpdatedState(rememberedItinerary)
    // A missing reserve or itinerary gives an empty list, so the pager has zero pages and stays
    // hidden.
    val rememberedLegs = remember(itinerary) { itinerary?.legs ?: emptyList() }
    val legs by rememberUpdatedState(rememberedLegs)
    val tripStatus = remember(state.selectedTripStatus) { state.selectedTripStatus }
    val legInfo = remember(state.legInfo) { state.legInfo }
    // The page count is a lambda that reads legs, so it follows the latest itinerary without
    // building a new pager state.
    val pagerState = rememberPagerState(pageCount = { legs.size })

    // Restarts when the legs list changes. snapshotFlow emits the current page at once and again
    // on each change. getOrNull skips pages past the end of the list: if page 3 is current and the
    // list shrinks to 2 legs, no callback fires.
    LaunchedEffect(pagerState, legs) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            legs.getOrNull(page)?.let { onPageChanged(page, it, reserveWithActions) }
        }
    }

    // The pager is shown only when there is an itinerary with at least one leg. Appearing and
    // disappearing use the theme's enter and exit transitions.
    AnimatedVisibility(
        visible = itinerary != null && legs.isNotEmpty(),
        modifier = modifier,
        enter = AppTheme.transitions.enter,
        exit = AppTheme.transitions.exit,
    ) {
        // Reserve legs and itinerary legs are paired by index, so page i uses reserve.legs[i] with
        // legs[i]. A page whose reserve leg is missing renders nothing.
        HorizontalPager(state = pagerState) { page ->
            val reserve = reserveWithActions ?: return@HorizontalPager
            val reserveLeg = reserve.legs.getOrNull(page) ?: return@HorizontalPager
            // mapItems is filled only for transit legs, looked up by the leg in
            // transitLegsWithStops; other legs get an empty list. isActive is true only for the
            // settled current page, and nextLeg is null on the last page.
            renderReserveLegItem(
                reserveWithActions = reserve,
                tripStatus = tripStatus,
                showExtraInfo = showExtraInfo,
                isActive = pagerState.currentPage == page,
                legInfo = legInfo,
                flight = state.flight,
                mapItems = (legs[page] as? ItineraryLeg.TransitLeg)?.let { state.transitLegsWithStops[it] }.orEmpty(),
                isLastLeg = page == legs.lastIndex,
                zone = state.selectedZone,
                extraItems = extraItems,
                passengerCount = tripStatus?.passengerCount ?: 0,
                reserveLegWithActions = reserveLeg,
                leg = legs[page],
                isFirstLeg = page == 0,
                nextLeg = legs.getOrNull(page + 1),
                pagerState = pagerState,
                analyticsTracker = analyticsTracker,
                addressProvider = addressProvider,
                onHeightMeasured = MapPointClickHandler(page, onLegHeightMeasured),
                onLegAction = onLegAction,
                onStopsExpanded = onStopsExpanded,
                onStopsCollapsed = onStopsCollapsed,
            )
        }
    }
}

/**
 * The view model is resolved through Koin with the reserve token as its parameter. Local state
 * holds the modal, snackbar, map camera, measured card heights and the analytics context of the
 * visible leg, and all of it is updated from the callbacks below.
 */
@Composable
fun renderReserveDetailScreen(
    reserveToken: String,
    message: String?,
    activity: FragmentActivity,
    appConfiguration: AppConfiguration,
    extraItems: List<*>,
    externalNavigator: ExternalNavigator,
    router: Router,
    reserveActionHandler: ReserveActionHandler,
    eventHandler: ReserveEventHandler,
    legActionHandler: LegActionHandler,
    productActionHandler: ProductActionHandler,
) {
    val viewModel: ReserveViewModel = koinViewModel(parameters = { parametersOf(reserveToken) })
    val addressProvider: AddressProvider = koinInject()
    val analyticsTracker = rememberAnalyticsTracker(AnalyticsScreen.REALTIME)

    // Tracking context of the leg currently shown in the pager
    var legIndex by remember { mutableIntStateOf(0) }
    // pelviNexId and transportMode stay null and Unknown until the first page change reports a
    // leg.
    var pelviNexId by remember { mutableStateOf<PelviNexId?>(null) }
    var transportMode by remember { mutableStateOf<TransportMode>(TransportMode.Unknown) }
    // Set at first composition and reset on each page change, so trackLegShown gets the
    // milliseconds the previous page was visible. Example: start 1000, change at 4500 → 3500.
    var legShownAt by remember { mutableStateOf(Instant.now().toEpochMilli()) }

    val context = LocalContext.current
    // System back does the same as the on-screen BackButton: it tracks the click and then calls
    // router.back().
    BackHandler {
        analyticsTracker.trackBackClick()
        router.back()
    }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val mapConfig by viewModel.mapConfig.collectAsStateWithLifecycle()
    val pendingAgreements = remember { mutableStateOf(emptyList<UserPendingLegalAgreements>()) }
    // Pending agreements are refreshed from zonesSession for as long as the same view model
    // instance is used.
    LaunchedEffect(viewModel) { viewModel.zonesSession.collect { pendingAgreements.value = it } }
    var modalState by remember { mutableStateOf<ModalState>(ModalState.Hidden) }
    var snackbarState by remember { mutableStateOf<SnackbarState>(SnackbarState.Hidden) }
    // The map starts from the config's camera position and zoom. Later events replace it through
    // the event handler's onMapState.
    var mapState by rememberMapState(mapConfig.cameraPosition, mapConfig.zoom)
    val snackbarController = rememberSnackbarController()
    var myLocationEnabled by remember { mutableStateOf(false) }
    // Maps page index to card height in dp. Adding a pair replaces the earlier height for the same
    // page.
    var legHeights by remember { mutableStateOf(emptyMap<Int, Int>()) }
    var currentPage by remember { mutableIntStateOf(0) }
    var sheetPadding by remember { mutableStateOf(PaddingValues()) }

    // Keeps the map content above the height of the visible leg card
    LaunchedEffect(Unit) {
        // The flow reads both legHeights and currentPage, so it emits when either changes. A page
        // with no measured height yet gives zero bottom padding. Example: page 1 measured at 240 →
        // 240.dp.
        snapshotFlow { legHeights[currentPage] }.collect { height ->
            sheetPadding = PaddingValues(bottom = (height ?: 0).dp)
        }
    }
    // Keyed by the itinerary value, so it is tracked again only when a different itinerary
    // arrives. A null itinerary is not tracked.
    LaunchedEffect(state.reserveWithActions?.reserve?.itinerary) {
        state.reserveWithActions?.reserve?.itinerary?.let { analyticsTracker.trackItinerary(it) }
    }
    // Each distinct non-null message is shown once. Recomposing with the same message does not
    // show it again.
    LaunchedEffect(message) {
        if (message != null) {
            snackbarController.show(message)
        }
    }
    // AuthorizeAmountCheck events are handled here and return early, so they never reach
    // eventHandler. Every other event is passed on, with setters for the modal, map and snackbar
    // state.
    CollectEvents(viewModel) { event ->
        // Pay first is checked against the amount the leg's zone asks to authorize before its dialog opens.
        if (event is TripEvent.AuthorizeAmountCheck) {
            // The checkout flow uses this screen's reserve token together with the amount carried
            // by the event.
            AuthorizeAmountCheck(PaymentFlow.Checkout(reserveToken, event.authorizeAmount), viewModel, event.pelviNex).run()
            return@CollectEvents
        }
        eventHandler.handle(
            event = event,
            context = context,
            navigator = externalNavigator,
            router = router,
            snackbarController = snackbarController,
            onModal = { modalState = it },
            onMapState = { mapState = it },
            onSnackbar = { snackbarState = it },
        )
    }

    // Children of the Box are drawn in order, so later ones sit on top. The map is at the bottom,
    // then the controls, banners and leg pager, and the snackbar host is last.
    Box(Modifier.fillMaxSize()) {
        // The content padding is given as a lambda, so the map reads the latest sheetPadding each
        // time the card height changes.
        MapView(
            modifier = Modifier.fillMaxSize().align(Alignment.Center),
            activity = activity,
            mapState = mapState,
            myLocationEnabled = myLocationEnabled,
            contentPadding = { sheetPadding },
            markers = mapConfig.markers,
            polylines = mapConfig.polylines,
        )
        BackButton(
            modifier = Modifier
                .padding(start = AppTheme.spacing.medium, top = AppTheme.spacing.medium)
                .align(Alignment.TopStart),
            onClick = {
                analyticsTracker.trackBackClick()
                router.back()
            },
        )
        val reserve = state.reserveWithActions?.reserve
        // The cancel button appears only when a reserve is loaded and marked cancelable. Tapping
        // it opens the CancelReserve modal with the state captured at that moment.
        if (reserve != null && reserve.cancelable) {
            CancelButton(
                modifier = Modifier
                    .padding(top = AppTheme.spacing.medium, end = AppTheme.spacing.medium)
                    .align(Alignment.TopEnd),
                loading = state.isCancelLoading,
                onClick = {
                    analyticsTracker.trackCancelClick()
                    modalState = ModalState.CancelReserve(state)
                },
            )
        }
        // The snackbar state is shown just below the toolbar height and animates between states
        // with the theme's content transform.
        AnimatedContent(
            targetState = snackbarState,
            modifier = Modifier.padding(top = ToolbarHeight).align(Alignment.TopCenter),
            transitionSpec = AppTheme.transitions.contentTransform,
            label = "RealtimeStaticSnackbarState",
        ) { target ->
            SnackbarContent(state = target, viewModel = viewModel)
        }
        // The legal texts of the reserve's zone that the user has still to accept, under the top bar.
        if (PendingAgreementsCount(pendingAgreements)() > 0) {
            // Sits at the same top-center position below the toolbar as the snackbar content
            // above.
            Box(Modifier.padding(top = ToolbarHeight).align(Alignment.TopCenter)) {
                LegalAgreementsContent(pendingAgreements, analyticsTracker)
            }
        }
        koinInject<AppConfiguration>()
        // onPageChanged stores the page and its leg's tracking fields before calling the analytics
        // and onLegSelected, so later leg actions and modals report the leg now visible. The
        // reserve argument is ignored here.
        renderReserveScreen(
            modifier = Modifier.padding(bottom = AppTheme.spacing.medium).align(Alignment.BottomCenter),
            state = state,
            showExtraInfo = appConfiguration.showExtraInfo,
            analyticsTracker = analyticsTracker,
            addressProvider = addressProvider,
            extraItems = extraItems,
            onPageChanged = { page, leg, _ ->
                currentPage = page
                legIndex = page
                pelviNexId = leg.pelviNexId
                transportMode = leg.transportMode
                val now = Instant.now().toEpochMilli()
                analyticsTracker.trackLegShown(page, now - legShownAt)
                legShownAt = now
                viewModel.onLegSelected(page)
            },
            onLegHeightMeasured = { page, height -> legHeights = legHeights + (page to height) },
            onLegAction = { reserveWithActions, reserveLeg, leg ->
                analyticsTracker.trackLegAction(legIndex, pelviNexId, transportMode)
                legActionHandler.handle(
                    reserveWithActions = reserveWithActions,
                    reserveLeg = reserveLeg,
                    leg = leg,
                    viewModel = viewModel,
                    reserveActionHandler = reserveActionHandler,
                    productActionHandler = productActionHandler,
                    onModal = { modalState = it },
                )
            },
            onStopsExpanded = { analyticsTracker.trackStopsExpanded(legIndex, pelviNexId, transportMode) },
            onStopsCollapsed = { analyticsTracker.trackStopsCollapsed(legIndex, pelviNexId, transportMode) },
        )
        // The bottom padding adds the visible card's height to the medium spacing, so the location
        // and ticket buttons sit above the card. Example: a 240 dp card → 240 dp plus medium
        // spacing.
        Column(
            modifier = Modifier
                .padding(
                    start = AppTheme.spacing.medium,
                    end = AppTheme.spacing.medium,
                    bottom = sheetPadding.calculateBottomPadding() + AppTheme.spacing.medium,
                )
                .align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            horizontalAlignment = Alignment.End,
        ) {
            // Location permission changes only toggle the blue-dot flag. Centering and position
            // checks go through the view model.
            MapLocationButtons(
                onCheckPosition = viewModel::checkCurrentPosition,
                onCenterLocation = viewModel::centerIntoUserLocation,
                onLocationPermission = { granted -> myLocationEnabled = granted },
                onClick = { analyticsTracker.trackLocationClick() },
            )
            // legs is null until the reserve and its itinerary are loaded.
            TicketButton(
                reserveToken = reserveToken,
                legs = state.reserveWithActions?.reserve?.itinerary?.legs,
            )
        }
        AppSnackbarHost(snackbarController)
    }
    // Drawn after the Box, so a modal covers the whole map screen. Dismissing sets the state back
    // to Hidden, which animates the modal out.
    AnimatedContent(
        targetState = modalState,
        transitionSpec = AppTheme.transitions.contentTransform,
        label = "RealtimeModalState",
    ) { target ->
        ModalContent(
            modal = target,
            context = context,
            router = router,
            viewModel = viewModel,
            analyticsTracker = analyticsTracker,
            legIndex = legIndex,
            pelviNexId = pelviNexId,
            transportMode = transportMode,
            onDismiss = { modalState = ModalState.Hidden },
        )
    }
}

/**
 * Draws nothing without a flight. The parking button appears only for car legs whose resource has
 * the parking type checked below. A separator under the flight card appears when content follows
 * it or the parking button is shown.
 */
@Composable
fun renderFlightInfo(
    analyticsTracker: AnalyticsTracker,
    context: android.content.Context,
    leg: ItineraryLeg,
    flight: Flight?,
    hasContentBelow: Boolean,
) {
    if (flight == null) return
    val parkingResource = (leg as? ItineraryLeg.CarLeg)?.resource
        ?.takeIf { it.parkingResourceType == ParkingResourceType.AENA_PARKING }
    Column(Modifier) {
        Separator()
        FlightCard(Modifier.padding(LocalAppSpacing.current.medium), flight, false)
        if (hasContentBelow || parkingResource != null) {
            Separator()
        }
        if (parkingResource != null) {
            AppButton(
                modifier = Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium),
                onClick = { analyticsTracker.trackParkingClick(context) },
            ) { }
        }
    }
}

/**
 * Builds one pager card. Flags taken from the reserve leg or itinerary leg are remembered per
 * object, so they are recomputed only when that object changes. The header's action calls
 * onLegAction with this card's reserve, reserve leg and leg.
 */
@Composable
fun renderReserveLegItem(
    reserveWithActions: ReserveWithActions,
    tripStatus: TripStatus?,
    showExtraInfo: Boolean,
    isActive: Boolean,
    legInfo: Map<*, *>,
    flight: Flight?,
    mapItems: List<*>,
    isLastLeg: Boolean,
    zone: Zone?,
    extraItems: List<*>,
    passengerCount: Int,
    reserveLegWithActions: ReserveLegWithActions,
    leg: ItineraryLeg,
    isFirstLeg: Boolean,
    nextLeg: ItineraryLeg?,
    pagerState: PagerState,
    analyticsTracker: AnalyticsTracker,
    addressProvider: AddressProvider,
    onHeightMeasured: (Int) -> Unit,
    onLegAction: (ReserveWithActions, ReserveLegWithActions, ItineraryLeg) -> Unit,
    onStopsExpanded: () -> Unit,
    onStopsCollapsed: () -> Unit,
) {
    val context = LocalContext.current
    val hasPromotionDiscount = remember(reserveLegWithActions) {
        reserveLegWithActions.reserveLeg.pelviNexLegReserve?.fare?.hasPromotionDiscount == true
    }
    val parkingService = remember(leg) {
        (leg as? ItineraryLeg.CarLeg)?.resource?.parkingService
    }
    // True only for transit legs that have a route and a fare marked free. Any other leg type
    // gives false.
    val isFreeTransit = remember(leg) {
        (leg as? ItineraryLeg.TransitLeg)?.route != null && leg.fare?.isFree == true
    }
    val fullyCancelled = remember(reserveLegWithActions) {
        reserveLegWithActions.reserveLeg.fullyCancelled
    }
    // The pixel height is divided by display density and truncated. Example: 630 px at density
    // 2.625 → 240.
    AppCard(
        modifier = Modifier.fillMaxWidth().onGloballyPositioned { coordinates ->
            // Height is reported in dp
            onHeightMeasured((coordinates.size.height / context.resources.displayMetrics.density).toInt())
        },
    ) {
        Column {
            LegHeader(
                leg = leg,
                fullyCancelled = fullyCancelled,
                isActive = isActive,
                isLastLeg = isLastLeg,
                parkingService = parkingService,
                isFreeTransit = isFreeTransit,
                hasPromotionDiscount = hasPromotionDiscount,
                legInfo = legInfo,
                pagerState = pagerState,
                tripStatus = tripStatus,
                extraItems = extraItems,
                onAction = { onLegAction(reserveWithActions, reserveLegWithActions, leg) },
            )
            renderLegWithDestination(
                modifier = Modifier.fillMaxWidth(),
                addressProvider = addressProvider,
                leg = leg,
                showExtraInfo = showExtraInfo,
                mapItems = mapItems,
                isFirstLeg = isFirstLeg,
                nextLeg = nextLeg,
                onStopsExpanded = onStopsExpanded,
                onStopsCollapsed = onStopsCollapsed,
            )
            // hasContentBelow is false here, so the separator under the flight card appears only
            // when the parking button follows.
            renderFlightInfo(analyticsTracker, context, leg, flight, false)
            // A missing zone is passed as a null name.
            renderOnDemandInfo(tripStatus, leg, zone?.name, passengerCount)
        }
    }
}

/**
 * Draws the leg row and its end point. The destination text is looked up asynchronously when the
 * stop has no address with stop number.
 */
@Composable
fun renderLegWithDestination(
    modifier: Modifier,
    addressProvider: AddressProvider,
    leg: ItineraryLeg,
    showExtraInfo: Boolean,
    mapItems: List<*>,
    isFirstLeg: Boolean,
    nextLeg: ItineraryLeg?,
    onStopsExpanded: () -> Unit,
    onStopsCollapsed: () -> Unit,
) {
    // Keyed by leg, so moving to another leg clears the old address before the new lookup
    // finishes.
    var address by remember(leg) { mutableStateOf("") }
    LaunchedEffect(leg) {
        // A null result from the provider is stored as an empty string.
        address = addressProvider.getAddress(leg.to) ?: ""
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.large),
    ) {
        LegRow(
            modifier = Modifier.fillMaxWidth(),
            addressProvider = addressProvider,
            leg = leg,
            contentPadding = PaddingValues(
                start = LocalAppSpacing.current.large,
                end = LocalAppSpacing.current.large,
                bottom = LocalAppSpacing.current.large,
            ),
            iconType = if (isFirstLeg) LegIconType.ORIGIN_ICON else LegIconType.BIG_OUTLINED_CIRCLE,
            showExtraInfo = showExtraInfo,
            mapItems = mapItems,
            onStopsExpanded = onStopsExpanded,
            onStopsCollapsed = onStopsCollapsed,
        )
        // The destination marker takes the next leg's color. The last leg has no next leg, so it
        // falls back to the brand primary color.
        val destinationColor = nextLeg?.color?.toColor()
        LegDestination(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = LocalAppSpacing.current.large),
            address = leg.to.addressWithStopNumber ?: address,
            time = leg.endTime,
            iconType = if (nextLeg != null) LegIconType.BIG_OUTLINED_CIRCLE else LegIconType.DESTINATION_ICON,
            color = destinationColor ?: LocalAppColors.current.brand.primary,
        )
    }
}

/**
 * Renders only for transit legs marked on-demand and draws nothing for any other leg. Shows two
 * side-by-side columns, one with the passenger count and one with a label that depends on the
 * passenger type. The zone name is shown below them.
 */
@Composable
fun renderOnDemandInfo(
    tripStatus: TripStatus?,
    leg: ItineraryLeg,
    zoneName: String?,
    passengerCount: Int,
) {
    if (!(leg is ItineraryLeg.TransitLeg && leg.isOnDemand)) return
    Column(Modifier) {
        Separator()
        Column(
            modifier = Modifier.padding(LocalAppSpacing.current.medium),
            verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                Column(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
                    TitleText(stringResource(2131953011))
                    BodyText(
                        pluralStringResource(2131820549, passengerCount, passengerCount),
                        color = LocalAppColors.current.textSecondary,
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
                    TitleText(stringResource(2131953008))
                    BodyText(
                        stringResource(
                            if (tripStatus?.typeOfPassenger == TypeOfPassenger.WheelChair) 2131953516 else 2131952712,
                        ),
                        color = LocalAppColors.current.textSecondary,
                    )
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
                TitleText(stringResource(2131953009))
                // A null zone name shows as empty text.
                BodyText(zoneName.orEmpty(), color = LocalAppColors.current.textSecondary)
            }
        }
    }
}
