/*
 * Builds the itinerary detail screen in Compose: a map sits behind a bottom sheet that shows the
 * route summary, its legs, optional parking and flight details, payment selection and a booking
 * button. ItineraryScreenContent gets an ItineraryViewModel keyed by the itinerary id and collects
 * its itinerary and places state. It hands that state down through ItineraryScaffoldContent into
 * the sheet sections, which report user actions back up as callbacks. View-model events go through
 * handleItineraryEvent, which can also change the dialog state held in ItineraryScreenContent.
 * ShowItineraryScreenDialog animates that state, and confirming the on-demand transit dialog hides
 * it before asking the view model to book.
 */
package itinerary.detail

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.search.toSearchResult as toItinerarySummaryUI
import app.theme.LocalAppTransitions as LocalAppAnimations
import app.theme.LocalAppColors
import app.theme.LocalAppSpacing as LocalAppDimens
import analytics.AnalyticsScreen
import tracking.rememberAnalyticsTracker
import app.navigation.screens.PelviNexLegReserveRoute
import app.navigation.screens.OpenDestinationRoute
import app.navigation.screens.OpenOriginRoute
import app.navigation.screens.OpenPaymentRoute
import app.navigation.screens.OpenTransitListAction
import app.navigation.screens.ReserveTokenRoute
import app.navigation.screens.RetrySearchAction
import app.search.PlacesUiState
import app.search.router.SearchRouterAdapter
import app.ui.bottomsheet.SheetScaffold
import app.ui.bottomsheet.SheetScope
import app.ui.bottomsheet.SheetBody
import app.ui.bottomsheet.SheetFooter
import app.ui.bottomsheet.SheetHeader
import app.ui.bottomsheet.rememberScaffoldState
import app.ui.button.MainButton
import app.ui.card.InfoCard
import app.ui.checkbox.LabeledCheckbox
import app.ui.flight.FlightInfo
import icons.IconResolver as IconLoader
import app.ui.itinerary.legs.ItineraryLegsList
import app.ui.itinerary.summary.ItinerarySummary
import app.ui.itinerary.summary.ItinerarySummaryPlaceholder
import app.ui.legal.LegalText
import app.legal.LegalTextsProvider
import camera.MapCameraState as CameraState
import camera.rememberMapCameraState
import app.ui.parking.AutomaticParkingInfo
import app.ui.parkingleg.ParkingLegItem
import app.ui.payment.PaymentMethodSelector
import app.ui.separator.Separator
import form.FormState
import app.ui.screen.CollectEffects as ObserveEvents
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Animates between dialog states with the theme's content transform. The content lambda renders
 * its own targetState rather than the outer state, so content that is leaving keeps drawing the
 * state it was shown for until the transition ends.
 */
@Composable
fun ShowItineraryScreenDialog(
    state: ItineraryDialogState,
    onDismiss: () -> Unit,
    retry: RetrySearchAction,
    onConfirm: () -> Unit,
    openDestinationRoute: OpenDestinationRoute,
    openOriginRoute: OpenOriginRoute,
    router: SearchRouterAdapter
) {
    AnimatedContent(
        targetState = state,
        transitionSpec = LocalAppAnimations.current.contentTransform,
        label = "ShowItineraryScreenDialogState"
    ) { targetState ->
        ItineraryScaffoldDialogContent(
            state = targetState,
            router = router,
            retry = retry,
            onDismiss = onDismiss,
            openOriginRoute = openOriginRoute,
            openDestinationRoute = openDestinationRoute,
            onConfirm = onConfirm
        )
    }
}

/**
 * Screen entry point. It resolves injected helpers and the view model, wires analytics to each
 * user action and owns the dialog state shared by the event handler and the sheet callbacks.
 */
@Composable
fun ItineraryScreenContent(
    itineraryId: String,
    coordinate: Coordinate?,
    activity: FragmentActivity,
    snackbarsHostState: FormState,
    retry: RetrySearchAction,
    router: SearchRouterAdapter,
    pelviNexLegReserveRoute: PelviNexLegReserveRoute,
    openDestinationRoute: OpenDestinationRoute,
    openOriginRoute: OpenOriginRoute,
    reserveTokenRoute: ReserveTokenRoute,
    openPaymentRoute: OpenPaymentRoute,
    openTransitListAction: OpenTransitListAction
) {
    val analyticsTracker = rememberAnalyticsTracker(AnalyticsScreen.ITINERARY_DETAIL)
    val context = LocalContext.current
    val iconLoader: IconLoader = koinInject()
    val legalTextsProvider: LegalTextsProvider = koinInject()
    // Intercepts system back so it is tracked as a back action before the router pops the screen;
    // without this handler system back would leave untracked.
    BackHandler {
        analyticsTracker.trackBack()
        router.back()
    }
    // The itinerary id is passed as a Koin parameter when the view model is created. Koin scopes
    // the instance to the current ViewModelStoreOwner, so recomposition reuses the same instance.
    val viewModel = koinViewModel<ItineraryViewModel> { parametersOf(itineraryId) }
    val itineraryState by viewModel.state.collectAsState()
    val placesState by viewModel.places.collectAsState()
    // The camera centres on the explicit coordinate when one is given and otherwise on the places
    // state's current coordinate, using the places state's zoom in both cases.
    val cameraState by rememberMapCameraState(
        key = null,
        center = coordinate ?: placesState.currentCoordinate,
        zoom = placesState.zoom
    )
    // Starts Hidden. It is held here, not in the view model, because both the event handler and
    // the on-demand button callback write to it.
    val dialogState = remember { mutableStateOf<ItineraryDialogState>(ItineraryDialogState.Hidden) }

    // Every event emitted by the view model goes to handleItineraryEvent together with the
    // navigation routes, the context, the snackbar host and the dialog state it may change.
    ObserveEvents(viewModel) { event ->
        handleItineraryEvent(
            event = event,
            pelviNexLegReserveRoute = pelviNexLegReserveRoute,
            reserveTokenRoute = reserveTokenRoute,
            openPaymentRoute = openPaymentRoute,
            context = context,
            snackbarsHostState = snackbarsHostState,
            retry = retry,
            dialogState = dialogState
        )
    }

    // The ferry legal text is copied with its text and link resources replaced by the ids given
    // here. The on-demand button only opens the booking dialog, while the regular book button
    // books through the view model directly.
    ItineraryScaffoldContent(
        state = itineraryState,
        placesState = placesState,
        cameraState = cameraState,
        activity = activity,
        snackbarsHostState = snackbarsHostState,
        iconLoader = iconLoader,
        legalText = legalTextsProvider.ferryLegalText().copy(textRes = 2131951858, linkRes = 2131951859),
        onBackClick = {
            analyticsTracker.trackClose()
            router.back()
        },
        onSheetCollapsed = { analyticsTracker.trackSheetCollapsed() },
        onSheetExpanded = { analyticsTracker.trackSheetExpanded() },
        onSummaryClick = { analyticsTracker.trackSummaryClick() },
        openTransitListAction = openTransitListAction,
        onTransitOnDemandClick = { dialogState.value = ItineraryDialogState.TransitOnDemandBooking },
        onBookClick = {
            analyticsTracker.trackBookClick()
            viewModel.book()
        },
        onPaymentClick = {
            analyticsTracker.trackPaymentClick()
            openPaymentRoute.open()
        }
    )

    // Confirming hides the dialog first and then asks the view model to book the on-demand trip.
    // Dismissing only hides it.
    ShowItineraryScreenDialog(
        state = dialogState.value,
        onDismiss = { dialogState.value = ItineraryDialogState.Hidden },
        retry = retry,
        onConfirm = {
            dialogState.value = ItineraryDialogState.Hidden
            viewModel.confirmTransitOnDemandBooking()
        },
        openDestinationRoute = openDestinationRoute,
        openOriginRoute = openOriginRoute,
        router = router
    )
}

/**
 * Places the map under a bottom sheet, reports sheet position changes to analytics and fits the
 * camera to the itinerary once both the map and the itinerary are ready.
 */
@Composable
fun ItineraryScaffoldContent(
    state: ItineraryState,
    placesState: PlacesUiState,
    cameraState: CameraState,
    activity: FragmentActivity,
    snackbarsHostState: FormState,
    iconLoader: IconLoader,
    legalText: LegalText,
    onBackClick: () -> Unit,
    onSheetCollapsed: () -> Unit,
    onSheetExpanded: () -> Unit,
    onSummaryClick: () -> Unit,
    openTransitListAction: OpenTransitListAction,
    onTransitOnDemandClick: () -> Unit,
    onBookClick: () -> Unit,
    onPaymentClick: () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Set by ItineraryMap through its mapLoaded parameter. It gates the camera move below so the
    // camera is not moved before the map can take it.
    val isMapLoaded = remember { mutableStateOf(false) }

    // Reports every change of the bottom sheet position
    LaunchedEffect(scaffoldState.currentValue) {
        // The effect also runs on first composition, so one expanded or collapsed callback fires
        // for the initial sheet position as well.
        if (scaffoldState.isExpanded) onSheetExpanded() else onSheetCollapsed()
    }

    // Keyed on both values, so whichever of the itinerary or the map load arrives last triggers
    // the camera move, and a new itinerary moves it again.
    LaunchedEffect(state.itinerary, isMapLoaded.value) {
        val itinerary = state.itinerary
        if (isMapLoaded.value && itinerary != null) {
            // Launched in the remembered scope rather than the effect's, so the camera move is not
            // cancelled when the effect's keys change and the effect restarts.
            scope.launch { cameraState.showItinerary(itinerary) }
        }
    }

    // The scaffold state is shared with the sheet-position effect above, which reads its current
    // value.
    SheetScaffold(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            ItinerarySheetContent(
                state = state,
                iconLoader = iconLoader,
                legalText = legalText,
                onSummaryClick = onSummaryClick,
                openTransitListAction = openTransitListAction,
                onTransitOnDemandClick = onTransitOnDemandClick,
                onBookClick = onBookClick,
                onPaymentClick = onPaymentClick
            )
        },
        scaffoldState = scaffoldState
    ) {
        ItineraryMap(
            activity = activity,
            cameraState = cameraState,
            placesState = placesState,
            snackbarsHostState = snackbarsHostState,
            mapLoaded = isMapLoaded,
            onBackClick = onBackClick
        )
    }
}

/**
 * The header always shows the summary or its placeholder and the footer is always present, while
 * the body with parking and legs appears only once an itinerary is loaded.
 */
@Composable
fun SheetScope.ItinerarySheetContent(
    state: ItineraryState,
    iconLoader: IconLoader,
    legalText: LegalText,
    onSummaryClick: () -> Unit,
    openTransitListAction: OpenTransitListAction,
    onTransitOnDemandClick: () -> Unit,
    onBookClick: () -> Unit,
    onPaymentClick: () -> Unit
) {
    SheetHeader {
        ItinerarySummarySection(state = state, onClick = onSummaryClick)
    }
    val itinerary = state.itinerary
    if (itinerary != null) {
        SheetBody {
            ItineraryAutomaticParkingSection(
                iconLoader = iconLoader,
                itinerary = itinerary,
                legsInfo = state.legsInfo
            )
        }
    }
    SheetFooter {
        ItineraryDetailsSection(
            state = state,
            legalText = legalText,
            openTransitListAction = openTransitListAction,
            onTransitOnDemandClick = onTransitOnDemandClick,
            onBookClick = onBookClick,
            onPaymentClick = onPaymentClick
        )
    }
}

/**
 * Footer of the sheet: flight info, then parking info or a separator, then payment selection and
 * ferry terms, and finally either the on-demand info and button or the regular book button.
 */
@Composable
fun ItineraryDetailsSection(
    state: ItineraryState,
    legalText: LegalText,
    openTransitListAction: OpenTransitListAction,
    onTransitOnDemandClick: () -> Unit,
    onBookClick: () -> Unit,
    onPaymentClick: () -> Unit
) {
    // Controls the spinner on the main button. It turns on when a payment method is selected and
    // off when payment methods load or the itinerary or payment availability changes.
    var isLoading by remember { mutableStateOf(false) }

    // Also runs on first composition, so the spinner starts off for each new itinerary or
    // availability value.
    LaunchedEffect(state.itinerary, state.isPaymentAvailable) {
        isLoading = false
    }

    Column(Modifier.fillMaxWidth()) {
        state.flight?.let { flight ->
            Separator()
            FlightInfo(
                modifier = Modifier.padding(LocalAppDimens.current.medium),
                flight = flight
            )
        }

        val itinerary = state.itinerary
        // Automatic parking info takes the place of the separator that otherwise divides the
        // flight info from the rest.
        if (itinerary != null && itinerary.hasAutomaticParking) {
            AutomaticParkingInfo(state.automaticParking, openTransitListAction)
        } else {
            Separator()
        }

        if (itinerary != null) {
            // Remembered per itinerary, so both checks run again only when the itinerary value
            // changes, not on every recomposition.
            val isTransitOnDemand = remember(itinerary) { itinerary.isTransitOnDemand() }
            val isTransitOnDemandBookable = remember(itinerary) { itinerary.isTransitOnDemandBookable() }

            // The selector is shown only when the itinerary needs a payment method and the state
            // reports payment as available.
            if (itinerary.paymentMethodNeeded && state.isPaymentAvailable) {
                // Unkeyed, so a checked box stays checked across itinerary changes while this
                // branch stays composed. It starts unchecked.
                val ferryTermsAccepted = remember { mutableStateOf(false) }
                // Selecting a method starts the spinner only for non-ferry trips or once the ferry
                // terms are accepted. For example, a ferry selection with the box unchecked leaves
                // the spinner off.
                PaymentMethodSelector(
                    companyZonesId = itinerary.companyZonesId,
                    showTitle = true,
                    onPaymentMethodSelected = {
                        if (!itinerary.isFerry || ferryTermsAccepted.value) {
                            isLoading = true
                        }
                    },
                    onPaymentMethodsLoaded = { isLoading = false }
                )
                Separator()
                // Only ferry itineraries show the terms checkbox, labelled with the legal text
                // passed in, which is capped at three lines.
                if (itinerary.isFerry) {
                    val dimens = LocalAppDimens.current
                    LabeledCheckbox(
                        modifier = Modifier
                            .padding(horizontal = dimens.medium)
                            .padding(top = dimens.medium, bottom = dimens.large),
                        checked = ferryTermsAccepted.value,
                        maxLines = 3,
                        text = legalText,
                        onCheckedChange = { ferryTermsAccepted.value = it }
                    )
                }
            }

            // A bookable on-demand trip shows a fixed string in the positive colour. A
            // non-bookable one shows the itinerary's own booking info in the secondary text
            // colour.
            if (isTransitOnDemand) {
                val message = if (isTransitOnDemandBookable) {
                    stringResource(2131953287)
                } else {
                    itinerary.transitOnDemandBookingInfo
                }
                val dimens = LocalAppDimens.current
                val color = if (isTransitOnDemandBookable) {
                    LocalAppColors.current.positive
                } else {
                    LocalAppColors.current.textSecondary
                }
                // The card background is the chosen colour at 16% opacity, so it tints toward
                // positive or secondary text.
                InfoCard(
                    modifier = Modifier.fillMaxWidth().padding(dimens.medium),
                    backgroundColor = color.copy(alpha = 0.16f)
                ) {
                    TransitOnDemandMessage(isBookable = isTransitOnDemandBookable, message = message)
                }
                Separator()
                // A non-bookable on-demand itinerary gets no button at all, only the info card.
                if (isTransitOnDemandBookable) {
                    // A tap opens the booking dialog rather than booking. While disabled, a tap
                    // goes to the payment route instead.
                    MainButton(
                        modifier = Modifier.fillMaxWidth().padding(dimens.medium),
                        text = stringResource(2131953286),
                        onClick = onTransitOnDemandClick,
                        onDisabledClick = onPaymentClick,
                        enabled = state.isButtonEnabled,
                        loading = isLoading
                    )
                }
            } else {
                // Regular itineraries book directly. As with the on-demand button, a tap while
                // disabled opens payment.
                MainButton(
                    modifier = Modifier.fillMaxWidth().padding(LocalAppDimens.current.medium),
                    text = stringResource(2131953127),
                    onClick = onBookClick,
                    onDisabledClick = onPaymentClick,
                    enabled = state.isButtonEnabled,
                    loading = isLoading
                )
            }
        }
    }
}

/**
 * Shows the itinerary summary, mapped to its search-result form, or a placeholder while no
 * itinerary is loaded.
 */
@Composable
fun ItinerarySummarySection(
    state: ItineraryState,
    onClick: () -> Unit
) {
    state.itinerary?.let { itinerary ->
        val dimens = LocalAppDimens.current
        ItinerarySummary(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimens.medium, end = dimens.medium, bottom = dimens.medium),
            item = itinerary.toItinerarySummaryUI(),
            legs = itinerary.legs,
            onClick = onClick
        )
    } ?: ItinerarySummaryPlaceholder(
        Modifier.fillMaxWidth().padding(LocalAppDimens.current.medium)
    )
}

/**
 * Sheet body: a separator, an optional automatic-parking item with its own separator, then the
 * list of legs.
 */
@Composable
fun ItineraryAutomaticParkingSection(
    iconLoader: IconLoader,
    itinerary: Itinerary,
    legsInfo: Map<String, Any>
) {
    val dimens = LocalAppDimens.current
    Separator(modifier = Modifier.padding(horizontal = dimens.medium))
    // The sheet's body scrolls it (a scroll of its own would nest in the body's).
    Column(
        Modifier
            .fillMaxWidth()
    ) {
        // The parking item gets the last walking leg in the itinerary, or null if there is none.
        // For example, legs [walk, car, walk] pass the final walk.
        itinerary.automaticParkingResource?.let { parkingResource ->
            ParkingLegItem(
                modifier = Modifier.fillMaxWidth().padding(dimens.medium),
                iconLoader = iconLoader,
                resource = parkingResource,
                walkingBeforeParking = itinerary.legs.filterIsInstance<ItineraryLeg.WalkingLeg>().lastOrNull()
            )
            Separator(modifier = Modifier.padding(horizontal = LocalAppDimens.current.medium))
        }
        // The legs info map is passed through unchanged for the list to match against legs.
        ItineraryLegsList(
            modifier = Modifier.fillMaxWidth().padding(LocalAppDimens.current.medium),
            iconLoader = iconLoader,
            legs = itinerary.legs,
            legsInfo = legsInfo
        )
    }
}
