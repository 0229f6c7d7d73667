/*
 * Builds the Compose UI for an on-demand search results screen: a map inside a scaffold with a
 * dynamically sized bottom sheet whose header, body and footer change with the current
 * SearchState. SearchResultsScreen gets its view model from Koin, seeded with the selected place,
 * and collects its flows with lifecycle awareness. It keeps local holders for content pane, dialog
 * and sheet mode, and passes them to the back, event and permission handlers so those can change
 * what is shown. ItineraryContent picks the sheet parts for each state: a loading footer while
 * searching, and for a result the first OtherLeg's details plus ItineraryPanel's header and
 * payment footer. Dialog state is rendered last as alert dialogs.
 */
package app.booking.flow

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.screens.AnalyticsEvent
import analytics.AnalyticsScreen
import app.analytics.screens.AnalyticsTracker as AnalyticsService
import app.meep.domain.models.TypeOfPassenger
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.fares.PriceUI
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.paymentmethod.PaymentMethodToken
import app.meep.common.models.search.SearchInformation
import app.navigation.screens.NavigateToHomeAction
import app.navigation.screens.NavigateToMainMapWithLegToken
import app.navigation.screens.NavigateToTripAction
import app.navigation.screens.NavigateUpAction
import app.permissions.rememberPermissionHandler
import app.auth.SessionRepository as SessionManager
import app.theme.AppTheme
import app.theme.LocalAppTransitions as LocalAppAnimations
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.DynamicallySizedBottomSheetScaffold
import app.ui.bottomsheet.DynamicallySizedBottomSheetState
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.rememberDynamicallySizedBottomSheetState
import app.ui.dialog.AppAlertDialog
import app.ui.fares.PriceLabel
import app.ui.iconpicker.IconSpec
import app.ui.iconpicker.findByIcons
import app.ui.image.RemoteImage
import app.ui.screen.CollectEffects as ObserveEvents
import text.BodyText
import text.TitleText
import app.ui.util.TrackAnalyticsEvent
import app.ui.util.formatTime
import app.ui.util.formatTimeRange
import tracking.rememberAnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

/**
 * Fills the sheet header with the legs view and the footer with the payment controls for a
 * finished search, sharing one payment selection between them.
 */
@Composable
fun ItineraryPanel(
    navigator: Navigator,
    state: SearchState.SearchResult,
    navigateCallback: NavigateCallback,
    loadFares: LaunchLoadFaresAction,
    onSubmit: OnSubmitLambda,
) {
    // Starts as PaymentMethodToken.Empty and survives recomposition, but a new Empty holder is
    // created whenever ItineraryPanel leaves and re-enters composition, so a previous choice is
    // not kept across states.
    val selectedPayment = remember { mutableStateOf(PaymentMethodToken.Empty) }

    DynamicallySizedBottomSheetHeader(navigator) {
        // LegsBottomSheetContent(state) returns something that is invoked at once with the
        // navigator, so the header is rebuilt from the current state on each recomposition.
        LegsBottomSheetContent(state)(navigator)
    }

    DynamicallySizedBottomSheetFooter(navigator) {
        // The footer gets the mutable selectedPayment holder itself rather than its value, so a
        // choice made inside the footer is written back here; the footer scope is passed on as
        // this.
        PaymentSheetFooter(state, navigateCallback, selectedPayment, loadFares, onSubmit)(this)
    }
}

/**
 * Shows a footer row with the PelviNex icon and a loading title, used while a search is running.
 */
@Composable
fun LoadingFooter(navigator: Navigator, company: PelviNex?) {
    // Any missing link (no PelviNex value, no icons, no matching Default icon, no url) ends in
    // orEmpty, so RemoteImage always receives a String and never null.
    val iconUrl =
        company
            ?.icons
            ?.let { icons -> findByIcons(icons, LocalContext.current, IconSpec.Type.Default) }
            ?.url
            .orEmpty()

    DynamicallySizedBottomSheetFooter(navigator) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(LocalAppSpacing.current.padding),
            horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RemoteImage(iconUrl, null, modifier = Modifier.size(48.dp))
            // weight(1f) lets the title take all width left after the fixed 48dp icon and the
            // spacing.
            TitleText(stringResource(id = R.string.loading), modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Shows times, fare and passenger details for the first OtherLeg of the itinerary; any later
 * OtherLegs are not shown.
 */
@Composable
fun OtherLegDetails(
    state: SearchState.SearchResult,
    onInfoClick: InfoClickAction,
    onFareClick: FareClickAction,
) {
    val legs = state.itinerary.legs
    val otherLegs = legs.filterIsInstance<ItineraryLeg.OtherLeg>()
    val leg = otherLegs.firstOrNull()

    // With no OtherLeg the function returns before emitting anything, so the sheet body stays
    // empty for such itineraries.
    if (leg == null) return

    val context = LocalContext.current
    val passenger = state.passengers
    val type = state.typeOfPassenger

    Column(
        modifier =
            Modifier.padding(
                start = AppTheme.spacing.padding,
                end = AppTheme.spacing.padding,
                bottom = AppTheme.spacing.padding,
            ),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.padding),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val from = stringResource(id = R.string.from)
                    // Prefers the leg's availableBefore window, formatted as a range, and falls
                    // back to the single startTime only when that window is null.
                    val startTime =
                        leg.availableBefore?.let { timeRange ->
                            formatTimeRange(context, timeRange.from, timeRange.to)
                        } ?: run { formatTime(leg.startTime, context) }

                    BodyText("$from $startTime", color = AppTheme.colors.textPrimary)
                    // The icon next to the start time is the tap target for onInfoClick.
                    Icon(
                        painter = AppTheme.icons.close.painter(),
                        contentDescription = stringResource(2131951737),
                        modifier =
                            Modifier.size(20.dp)
                                .padding(start = AppTheme.spacing.extraSmall)
                                .composed {
                                    // composed gives the modifier its own composition so the
                                    // interaction source can be remembered; indication = null
                                    // means a tap shows no ripple.
                                    Modifier.clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = { onInfoClick() },
                                    )
                                },
                        tint = AppTheme.colors.textPrimary,
                    )
                }
                val to = stringResource(id = R.string.to)
                // Mirrors the start time: the availableAfter window wins when present, otherwise
                // endTime is formatted alone.
                val endTime =
                    leg.availableAfter?.let { timeRange ->
                        formatTimeRange(context, timeRange.from, timeRange.to)
                    } ?: run { formatTime(leg.endTime, context) }
                BodyText("$to $endTime", color = AppTheme.colors.textPrimary)
            }
            // The price comes from the whole itinerary's fare, not from the displayed leg, and
            // tapping it calls onFareClick.
            PriceLabel(PriceUI(state.itinerary.itineraryFare), Modifier.clickable(onClick = onFareClick))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = AppTheme.icons.user.painter(),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                // The passengers value is shown through its toString(), so its text is whatever
                // that type produces.
                BodyText(passenger.toString())
            }
            // A badge row is added only for passenger types other than person.
            if (type != TypeOfPassenger.Companion.person) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Two-way choice: babyCard gets the baby card icon; every other non-person
                    // type gets the children card icon. For example, type babyCard shows that icon
                    // with R.string.baby_card, and any other non-person type shows the children
                    // card icon and R.string.children_card.
                    val icon =
                        if (type == TypeOfPassenger.Companion.babyCard)
                            AppTheme.icons.babyCard.painter()
                        else AppTheme.icons.childrenCard.painter()
                    Icon(painter = icon, contentDescription = null, modifier = Modifier.size(16.dp))
                    val description =
                        if (type == TypeOfPassenger.Companion.babyCard)
                            R.string.baby_card
                        else R.string.children_card
                    BodyText(stringResource(id = description))
                }
            }
        }
    }
}

/**
 * Chooses the sheet body and footer for the current search state.
 */
@Composable
fun ItineraryContent(
    navigator: Navigator,
    state: SearchState,
    company: PelviNex?,
    onInfoClick: InfoClickAction,
    onFareClick: FareClickAction,
    navigateCallback: NavigateCallback,
    loadFares: LaunchLoadFaresAction,
    onSubmit: OnSubmitLambda,
) {
    // The idle state (no origin yet) renders no sheet content and no footer at all.
    if (state is SearchState.PickOrigin) return

    // The body slot is always emitted past the early return, but it renders details only for
    // SearchResult; while Searching it stays empty and only the loading footer below appears.
    DynamicallySizedBottomSheetContent(navigator) {
        if (state is SearchState.SearchResult) OtherLegDetails(state, onInfoClick, onFareClick)
    }

    // Any other state shows the body from above without a footer; only the search under way and
    // SearchResult add one.
    when (state) {
        is SearchState.Searching -> LoadingFooter(navigator, company)
        is SearchState.SearchResult ->
            ItineraryPanel(
                navigator,
                state,
                navigateCallback,
                loadFares,
                onSubmit,
            )
        else -> Unit
    }
}

/**
 * Hosts the on-demand flow: the map with the bottom sheet, an animated content pane above it and
 * any active dialog, all driven by one view model and the local holders created here.
 */
@Composable
fun SearchResultsScreen(
    selectedPlace: SearchInformation,
    appScope: CoroutineScope,
    fragment: FragmentActivity,
    navigateUp: NavigateUpAction,
    navigateToMainMap: NavigateToMainMapWithLegToken,
    navigateToHome: NavigateToHomeAction,
    navigateToTrip: NavigateToTripAction,
) {
    // parametersOf(selectedPlace) hands the chosen place to the view model's Koin definition when
    // the instance is created.
    val viewModel = koinViewModel<OnDemandViewModel>(parameters = { parametersOf(selectedPlace) })
    // These two flags are created here and shared with the map and the event handler, so both read
    // and write the same values.
    val isMapLoaded = remember { mutableStateOf(false) }
    val isPermissionRequested = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val analytics = rememberAnalyticsTracker(AnalyticsScreen.OnDemand)
    val analyticsService = koinInject<AnalyticsService>()
    val sessionManager = koinInject<SessionManager>()
    // Each flow is kept as a State object and mostly passed down without reading .value, so the
    // children that read it recompose rather than this whole screen.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val permissionRequest = viewModel.permissionRequest.collectAsStateWithLifecycle()
    val locationEvent = viewModel.locationEvent.collectAsStateWithLifecycle()
    val footerState = viewModel.footerState.collectAsStateWithLifecycle()
    // Reading permissionRequest.value here subscribes this screen, so a new request from the view
    // model recomposes it with the new permissions and rationale.
    val permissionHandler =
        rememberPermissionHandler(
            arrayOf(permissionRequest.value.permissions),
            permissionRequest.value.permissions,
            permissionRequest.value.rationale,
        )
    // The sheet starts HIDDEN; this one state object goes to the back handler, event handler,
    // sheet content and cancel-decline callback, so they all act on the same sheet.
    val sheetState =
        rememberDynamicallySizedBottomSheetState(
            DynamicallySizedBottomSheetState.Visibility.HIDDEN,
        )
    // content drives the AnimatedContent pane, dialog drives the when at the end, and sheetMode is
    // shared by back handling, events, sheet and map.
    val content = remember { mutableStateOf<OnDemandContent>(OnDemandContent.Initial) }
    val dialog = remember { mutableStateOf<OnDemandDialog>(OnDemandDialog.None) }
    val sheetMode = remember { mutableStateOf<SheetMode>(SheetMode.Default) }

    // System back is intercepted while this screen is composed; onOnDemandBackPressed decides the
    // result from the state, sheet mode and sheet state it receives.
    BackHandler {
        onOnDemandBackPressed(appScope, viewModel, navigateUp, analytics, state, sheetMode, sheetState)
    }

    // Every view model event goes to handleOnDemandEvent, which receives the dialog, content and
    // sheetMode holders as well as the sheet state; this is how events reach the UI state rendered
    // below.
    ObserveEvents(viewModel) { event ->
        handleOnDemandEvent(
            event,
            sheetState,
            analytics,
            viewModel,
            context,
            navigateToTrip,
            sessionManager,
            permissionHandler,
            isPermissionRequested,
            sheetMode,
            analyticsService,
            navigateToMainMap,
            dialog,
            content,
        )
    }

    // The launch is keyed on the view model; its result is sent to onPermissionsResult along with
    // the current location event and search state.
    permissionHandler.value.Launch(arrayOf(viewModel)) {
        onPermissionsResult(viewModel, locationEvent, state)
    }

    // The sheet holds OnDemandSheet and the scaffold body holds the map; both get the same
    // sheetMode and dialog holders.
    DynamicallySizedBottomSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            OnDemandSheet(viewModel, state, analytics, dialog, appScope, sheetState, sheetMode, navigateUp)
        },
        sheetState = sheetState,
    ) {
        OnDemandMap(
            fragment,
            permissionHandler,
            isMapLoaded,
            isPermissionRequested,
            permissionRequest,
            state,
            footerState,
            analytics,
            content,
            viewModel,
            navigateUp,
            sheetMode,
            dialog,
        )
    }

    // Changing content.value swaps the pane with the theme's content transform; the label names
    // the transition for tooling.
    AnimatedContent(
        targetState = content.value,
        transitionSpec = LocalAppAnimations.current.contentTransform,
        label = "TjOnDemandScreenState",
    ) { target ->
        OnDemandContentPane(target, viewModel, analytics, content, navigateUp)
    }

    // Binding dialog.value to dialogState smart-casts it, which is what lets the Error branch read
    // its own title and message.
    when (val dialogState = dialog.value) {
        is OnDemandDialog.LeaveScreen -> {
            AppAlertDialog(
                title = stringResource(2131952719),
                message = stringResource(2131951766),
                confirmText = stringResource(2131951763),
                onDismissRequest = { dialog.value = OnDemandDialog.None },
                onConfirm = { onLeaveConfirmed(navigateToHome, dialog) },
            )
        }
        is OnDemandDialog.Unavailable -> {
            // Sitting inside this branch, the analytics event is composed only while the
            // Unavailable dialog is up.
            TrackAnalyticsEvent(analytics, AnalyticsEvent.OnDemandUnavailable)
            AppAlertDialog(
                title = stringResource(2131952758),
                message = stringResource(2131952757),
                confirmText = stringResource(2131952728),
                onDismissRequest = { onUnavailableDialogDismissed(analytics, dialog) },
                onConfirm = { onUnavailableDialogConfirmed(analytics, dialog) },
            )
        }
        is OnDemandDialog.CancelRequest -> {
            // Dismissing only clears the dialog, while the cancel button goes through
            // onCancelRequestDeclined, which also gets the app scope, sheet state and navigateUp.
            AppAlertDialog(
                title = stringResource(2131953059),
                message = stringResource(2131952962),
                confirmText = stringResource(2131953069),
                cancelText = stringResource(2131951880),
                onDismissRequest = { dialog.value = OnDemandDialog.None },
                onConfirm = { onCancelRequestConfirmed(viewModel, navigateUp, dialog) },
                onCancel = { onCancelRequestDeclined(appScope, sheetState, viewModel, navigateUp, dialog) },
            )
        }
        is OnDemandDialog.Error -> {
            // Title and message come from the Error state itself, and both dismiss and confirm
            // only clear the dialog.
            AppAlertDialog(
                title = dialogState.title,
                message = dialogState.message,
                confirmText = stringResource(2131952728),
                onDismissRequest = { dialog.value = OnDemandDialog.None },
                onConfirm = { dialog.value = OnDemandDialog.None },
            )
        }
        is OnDemandDialog.None -> Unit
        else -> Unit
    }
}
