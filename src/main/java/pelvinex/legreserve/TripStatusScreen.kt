/*
 * Renders the live status screen for one reserved leg. A Koin-provided TripViewModel, created with
 * the reserve token and visibility flag, supplies trip and map state that is read as Compose
 * State. Local UI flags live in remembered MutableStates and are shared with the event handler,
 * the map and the dialog content, so any of them can change what the screen shows. A bottom sheet
 * holds the status section and up to two action buttons that send clicks back to the view model.
 * The map sits behind the sheet, and the feature icons, the operator-cancellation alert and the
 * dialog content are drawn after it.
 */
package pelvinex.legreserve

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.map.controller.rememberMapController
import app.meep.domain.models.coordinate.Coordinate
import app.meep.R
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.reserve.isLegCancelledByOperator
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.tripplan.TripStatusWithActions
import app.theme.LocalAppSpacing
import app.theme.LocalAppTransitions
import buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ComposeStateHelper
import text.HeadlineText
import app.ui.components.InfoChip
import app.ui.components.MapCommand
import app.ui.components.TextComponent
import app.ui.components.TimeLabel
import text.TitleText
import app.ui.components.TripMapState
import app.ui.components.rememberMapCommand
import androidx.compose.runtime.collectAsState
import app.ui.dialog.Alert
import app.events.CollectEvents
import app.ui.scaffold.ScooterSheetScaffold
import app.ui.scaffold.rememberSheetScaffoldState
import app.ui.separator.Separator
import form.FormState
import app.ui.trip.TripStatusCallback
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import pelvinex.features.ParkingFlags
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import trip.TripViewModel
import org.koin.core.parameter.parametersOf

/**
 * The reserve token is used three ways: to create the view model, as the key for the activation
 * deadline in StatusSection, and to check whether the operator cancelled this leg. The callbacks
 * are nullable and are passed on unchanged to the handler, the map, the alert and the dialog
 * content.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScooterRealtimeScreen(
    pelviNexLegReserveToken: String,
    isVisible: Boolean,
    appScope: CoroutineScope,
    fragment: FragmentActivity?,
    snackbarsHostState: FormState,
    actionCallback: ActionCallback?,
    tripStatusCallback: TripStatusCallback?,
    stateCallback: ComposeStateHelper?,
) {
    // Koin reads these parameters only when it first creates the view model for the current owner,
    // so a later change to the token or to isVisible does not rebuild it.
    val viewModel: TripViewModel = koinViewModel {
        parametersOf(pelviNexLegReserveToken, isVisible)
    }

    // Idle means no modal is open. Any other value disables both action buttons, and the Features
    // value also shows the parking feature icons below the sheet.
    val modalState = remember { mutableStateOf<ReserveUiState>(ReserveUiState.Idle) }
    // Selects what ScooterRealtimeScreenContent shows. It is set back to Default when location
    // permission is denied.
    val screenState = remember { mutableStateOf<ReserveDialogState>(ReserveDialogState.Default) }
    val isInfoVisible = remember { mutableStateOf(false) }
    // Stops the camera from re-centering on every status update once it has been centered. The map
    // also receives this flag.
    val isCameraCentered = remember { mutableStateOf(false) }
    // Shows a loading state on both action buttons. ScooterRealtimeScreenContent receives this
    // state and can change it.
    val isActionInProgress = remember { mutableStateOf(false) }

    val context = LocalContext.current

    val tripState = viewModel.state.collectAsState()
    val resultState = viewModel.resultState.collectAsState()

    val tripStatusWithActions = tripState.value.tripStatusWithActions
    val status = tripStatusWithActions?.tripStatus?.resource

    // The camera starts at the result position, or at Coordinate.empty while no position is known
    // yet.
    val cameraState = rememberMapController(
        arrayOf(resultState.value.position),
        cameraPosition = resultState.value.position ?: Coordinate.empty,
        zoom = resultState.value.zoom,
    )

    // Without a pickup time the timer starts from now
    val pickupInstant = tripStatusWithActions?.tripStatus?.pickupTime?.toInstant() ?: Instant.now()
    // Wrapping the timer in rememberUpdatedState lets the effects and the event handler always
    // read the current MapCommand without restarting.
    val elapsedTime = rememberUpdatedState(rememberMapCommand(pickupInstant))

    // Recomputed only when the trip-with-actions value changes, so it stays the same across
    // recompositions that leave the trip untouched.
    val token = remember(tripStatusWithActions) {
        tripStatusWithActions?.tripStatus?.sharingLockCode
    }

    // One grant is enough. For example, if only coarse location is granted, the view model is
    // still told. The request itself is launched from the event handler, which receives this
    // state.
    val locationPermissionsState = rememberMultiplePermissionsState(
        listOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
        )
    ) { permissions ->
        if (permissions.values.any { it }) {
            viewModel.onLocationPermissionGranted()
        } else {
            screenState.value = ReserveDialogState.Default
        }
    }

    val pickupTime = tripStatusWithActions?.tripStatus?.pickupTime
    // Keyed on the pickup time, so the timer restarts when a pickup time first appears or changes.
    // The effect reads the current trip state instead of the captured value. If the pickup time
    // becomes null, the effect runs but changes nothing.
    LaunchedEffect(pickupTime) {
        tripState.value.tripStatusWithActions?.tripStatus?.pickupTime?.let {
            elapsedTime.value.restart(it.toInstant())
        }
    }

    // The flag is set only after animateTo returns. If the effect is cancelled by a new status
    // before then, the flag stays false and the next run tries again.
    LaunchedEffect(status, isCameraCentered.value) {
        if (status != null && !isCameraCentered.value) {
            cameraState.value.animateTo(status.position)
            isCameraCentered.value = true
        }
    }

    // Each view-model event is handled with access to every piece of shared UI state, so one event
    // can open dialogs, move the camera or restart the timer.
    CollectEvents(viewModel) { event ->
        handleScooterRealtimeEvent(
            event = event,
            snackbarsHostState = snackbarsHostState,
            context = context,
            actionCallback = actionCallback,
            stateCallback = stateCallback,
            viewModel = viewModel,
            locationPermissionsState = locationPermissionsState,
            cameraState = cameraState,
            modalState = modalState,
            elapsedTime = elapsedTime,
            screenState = screenState,
        )
    }

    val scaffoldState = rememberSheetScaffoldState()
    // The sheet peeks at zero height. The status section appears only when a trip status exists.
    // The buttons are always drawn and stay disabled while any modal is not Idle. StatusSection's
    // timeText receives the reserve token, not a formatted time.
    ScooterSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            val currentTrip = tripState.value.tripStatusWithActions
            currentTrip?.tripStatus?.let { tripStatus ->
                StatusSection(
                    status = tripStatus,
                    messenger = elapsedTime.value,
                    timeText = pelviNexLegReserveToken,
                    tokenText = token,
                    isEnabled = tripState.value.isEnabled,
                    isCancelled = tripState.value.isCancelled,
                    onTripStatus = { ReloadFunction(viewModel)() },
                )
            }
            ActionButtons(
                actions = currentTrip,
                isLoading = isActionInProgress.value,
                isDisabled = modalState.value != ReserveUiState.Idle,
                handler = { action -> viewModel.reserveAction(action) },
            )
        },
        sheetPeekHeight = 0,
        scaffoldState = scaffoldState,
    ) {
        // The map shares the camera, the info-visibility flag and the centering flag with the rest
        // of the screen.
        ScooterRealtimeMap(
            fragment = fragment,
            snackbarsHostState = snackbarsHostState,
            cameraState = cameraState,
            isInfoVisible = isInfoVisible,
            resultState = resultState,
            isCameraCentered = isCameraCentered,
            actionCallback = actionCallback,
            viewModel = viewModel,
        )
    }

    // Only the Features state has visible content, so switching to any other state animates the
    // icons out.
    AnimatedContent(
        targetState = modalState.value,
        transitionSpec = LocalAppTransitions.current.contentTransform,
        label = "ReserveUiState",
    ) { state ->
        if (state is ReserveUiState.Features) {
            FeatureIcons(flags = state.flags)
        }
    }

    // This differs from tripState.value.isCancelled, which StatusSection uses. It is true only
    // when a reserve exists and reports this leg as cancelled by the operator.
    val isCancelled = tripStatusWithActions?.tripStatus?.reserve?.isLegCancelledByOperator(pelviNexLegReserveToken) == true

    if (isCancelled) {
        // Confirm and dismiss both go to actionCallback. The alert stays shown as long as the
        // cancellation condition holds, because nothing here clears it.
        Alert(
            title = stringResource(R.string.csp_reserve_main_state_cancelled_title),
            message = stringResource(R.string.csp_reserve_main_state_cancelled_by_operator_message),
            confirm = stringResource(R.string.ok),
            onConfirm = actionCallback,
            onDismiss = actionCallback,
        )
    }

    // Keying on the state's class means two different instances of the same state class swap
    // without a transition. Only moving between state types animates.
    AnimatedContent(
        targetState = screenState.value,
        transitionSpec = LocalAppTransitions.current.contentTransform,
        label = "ReserveDialogState",
        contentKey = { it::class },
    ) { state ->
        ScooterRealtimeScreenContent(
            state = state,
            appScope = appScope,
            snackbarsHostState = snackbarsHostState,
            tripStatusCallback = tripStatusCallback,
            elapsedTime = elapsedTime,
            lockCode = token,
            viewModel = viewModel,
            tripState = tripState,
            screenState = screenState,
            isActionInProgress = isActionInProgress,
        )
    }
}

/**
 * Draws a 16dp icon with a null contentDescription, so accessibility services skip it and read
 * only the label text.
 */
@Composable
private fun IconWithLabel(icon: Painter, lc: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
        TextComponent(text = lc)
    }
}

@Composable
private fun ActionButtons(
    actions: TripStatusWithActions?,
    isLoading: Boolean,
    isDisabled: Boolean,
    handler: TripCommandHandler,
) {
    // EndTrip is preferred as the main action; the next remaining action becomes the secondary one
    val defaultActions = remember(actions?.actions) {
        // A null action list gives no buttons at all, and so does an empty one.
        val availableActions = actions?.actions
        if (availableActions != null) {
            // Example: for [PauseTrip, EndTrip, CancelTrip], the primary is EndTrip and the
            // secondary is PauseTrip. Without EndTrip, the first listed action becomes primary.
            val first = availableActions.firstOrNull { it == PelviNexLegReserveAction.EndTrip }
                ?: availableActions.firstOrNull()
            // List minus removes only the first occurrence, so [EndTrip, EndTrip] gives EndTrip as
            // both the primary and the secondary. Actions after the second are never shown.
            Pair(first, (availableActions - first).firstOrNull())
        } else {
            Pair(null, null)
        }
    }

    val action1 = defaultActions.first
    val action2 = defaultActions.second

    Column(
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
    ) {
        Separator()
        // Bottom padding goes here only when there is no secondary button, so the last button
        // always ends with medium spacing.
        if (action1 != null) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = LocalAppSpacing.current.medium,
                        end = LocalAppSpacing.current.medium,
                        bottom = if (action2 == null) LocalAppSpacing.current.medium else 0.dp,
                    ),
                text = stringResource(getActionLabelResId(action1)),
                onClick = { handler.onAction(action1) },
                isLoading = isLoading,
                enabled = !isDisabled,
            )
        }
        if (action2 != null) {
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = LocalAppSpacing.current.medium,
                        end = LocalAppSpacing.current.medium,
                        bottom = LocalAppSpacing.current.medium,
                    ),
                text = stringResource(getActionLabelResId(action2)),
                onClick = { handler.onAction(action2) },
                isLoading = isLoading,
                enabled = !isDisabled,
            )
        }
    }
}

/**
 * timeText is the key for activationActionLimitDate. onTripStatus is handed to the countdown
 * TimeLabel.
 */
@Composable
private fun StatusSection(
    status: TripStatus,
    messenger: MapCommand,
    timeText: String,
    tokenText: String?,
    isEnabled: Boolean,
    isCancelled: Boolean,
    onTripStatus: CountdownCallback)
{
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				start = LocalAppSpacing.current.medium,
				end = LocalAppSpacing.current.medium,
				bottom = LocalAppSpacing.current.medium,
			),
		verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
	) {
		// Statuses other than Accepted, InProgress and Pause get no title.
		val statusText = when (status.status) {
			Status.Accepted -> R.string.reservation_main_status_accepted
			Status.InProgress -> R.string.reservation_main_status_active
			Status.Pause -> R.string.pause
			else -> null
		}
		statusText?.let { TitleText(text = stringResource(id = it)) }

		when (status.status) {
            Status.Accepted -> {
				// The countdown shows only while the activation deadline is now or later. A
				// missing or past deadline shows nothing. Instant.now() is read during
				// composition, so the check repeats only on recomposition.
				status.reserve?.activationActionLimitDate(timeText)
					?.toInstant()?.takeIf { !it.isBefore(Instant.now()) }?.let { date ->
						TimeLabel(
							instant = date,
							isCountdown = true,
							label = R.string.reservation_activation_time_left,
							onTripStatus = onTripStatus
						)
					}
			}
			// Both running and paused trips show the shared elapsed-time timer, which is restarted
			// from the pickup time.
			Status.InProgress, Status.Pause -> {
				TripMapState(
					mapCommand = messenger,
					label = R.string.reservation_main_status_elapsed_time,
				)
			}
			else -> { }
		}

		// The cancellation text takes precedence. The enabled text is shown only when the trip is
		// not cancelled.
		if (isCancelled) {
			TextComponent(text = stringResource(id = R.string.reservation_cancellation_time))
		} else if (isEnabled) {
			TextComponent(
				text = stringResource(id = R.string.payment_error_action_button)
			)
		}

		// The key chip appears only when a lock code exists.
		tokenText?.let {
			InfoChip(
				text = stringResource(id = R.string.reservation_token_key, it),
				icon = painterResource(R.drawable.ic_keyless),
			)
		}
	}
}

/**
 * Lists the parking features under a header. The third row always shows, and the other rows depend
 * on the flags.
 */
@Composable
internal fun FeatureIcons(flags: ParkingFlags) {
	Column(
		modifier = Modifier
			.padding(
				start = LocalAppSpacing.current.medium,
				end = LocalAppSpacing.current.medium,
				bottom = LocalAppSpacing.current.medium,
			),
		verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
	) {
		HeadlineText(
			text = stringResource(id = R.string.survey_header),
		)

		// This row and the next both depend on isPrimaryAvailable, so they appear or hide
		// together.
		if (flags.isPrimaryAvailable) IconWithLabel(icon = painterResource(id = R.drawable.ic_washer), lc = stringResource(id = R.string.pressure_washer))
		if (flags.isPrimaryAvailable) IconWithLabel(icon = painterResource(id = R.drawable.ic_cable), lc = stringResource(id = R.string.couplings))
		IconWithLabel(icon = painterResource(id = R.drawable.ic_safety_and_care), lc = stringResource(id = R.string.program))
		if (flags.isExtraAvailable) IconWithLabel(icon = painterResource(id = R.drawable.ic_brush), lc = stringResource(id = R.string.deep_cleaning))
	}
}

/**
 * The when has no else branch, so a new action value will not compile until it gets a label here.
 */
internal fun getActionLabelResId(tripCommand: PelviNexLegReserveAction): Int {
    return when (tripCommand) {
        PelviNexLegReserveAction.EndTrip -> R.string.button_end_trip
        PelviNexLegReserveAction.StartTrip -> R.string.button_start_trip
        PelviNexLegReserveAction.PauseTrip -> R.string.button_pause
        PelviNexLegReserveAction.ResumeTrip -> R.string.button_resume
        PelviNexLegReserveAction.OpenTripHelmet -> R.string.button_get_helmet
        PelviNexLegReserveAction.CancelTrip -> R.string.button_cancel_trip
        PelviNexLegReserveAction.Unknown -> R.string.unknown_state
    }
}
