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
import androidx.fragment.app.J_2
import app.location.TripInteractor
import app.location.compose.rememberLocationState
import app.map.rememberMapCameraState
import app.meep.R
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.reserve.isLegCancelledByOperator
import app.meep.domain.models.tripplan.Status
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.tripplan.TripStatusWithActions
import app.meep.domain.models.tripplan.sharingLockCode
import app.theme.LocalAppAnimations
import app.theme.LocalAppColors
import app.theme.LocalAppIcons
import app.theme.LocalAppSpacing
import buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ComposeStateHelper
import app.ui.components.HeadlineText
import app.ui.components.InfoChip
import app.ui.components.MapCommand
import app.ui.components.TextComponent
import app.ui.components.TimeLabel
import app.ui.components.TitleText
import app.ui.components.TripMapState
import app.ui.components.rememberMapCommand
import app.ui.compose.collectAsCompose
import app.ui.dialog.Alert
import app.ui.effects.CollectEvents
import app.ui.scaffold.ScooterSheetScaffold
import app.ui.scaffold.rememberSheetScaffoldState
import app.ui.separator.Separator
import form.FormState
import app.ui.trip.TripStatusCallback
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import pelvinex.features.ParkingFlags
import java.time.Instant
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScooterRealtimeScreen(
    pelviNexLegReserveToken: String,
    isVisible: Boolean,
    appScope: CoroutineScope,
    fragment: J_2?,
    snackbarsHostState: FormState,
    actionCallback: ActionCallback?,
    tripStatusCallback: TripStatusCallback?,
    stateCallback: ComposeStateHelper?,
) {
    val locationState = rememberLocationState()
    val tripInteractor: TripInteractor = koinInject()
    // The token and visibility are passed as creation parameters of the view model.
    val viewModel: TripViewModel = koinViewModel {
        parametersOf(pelviNexLegReserveToken, isVisible)
    }

    val modalState = remember { mutableStateOf<ScooterRealtimeModalState>(ScooterRealtimeModalState.None) }
    val screenState = remember { mutableStateOf<ScooterRealtimeScreenState>(ScooterRealtimeScreenState.Default) }
    val isInfoVisible = remember { mutableStateOf(false) }
    val isCameraCentered = remember { mutableStateOf(false) }
    // Shared with the screen content and shown as the loading state of both action buttons.
    val isActionInProgress = remember { mutableStateOf(false) }

    val context = LocalContext.current

    val tripState = viewModel.state.collectAsCompose()
    val resultState = viewModel.resultState.collectAsCompose()

    val tripStatusWithActions = tripState.value.tripStatus
    val status = tripStatusWithActions?.tripStatus?.resource

    val cameraState = rememberMapCameraState(
        resultState.value.position,
        position = resultState.value.position,
        zoom = resultState.value.zoom,
    )

    // Without a pickup time the timer starts from now
    val pickupInstant = tripStatusWithActions?.tripStatus?.pickupTime?.toInstant() ?: Instant.now()
    // Wrapped so that effects and the sheet read the current command instance rather than one
    // captured earlier.
    val elapsedTime = rememberUpdatedState(rememberMapCommand(pickupInstant))

    // Recomputed only when the trip status object changes; null when there is no status.
    val token = remember(tripStatusWithActions) {
        tripStatusWithActions?.tripStatus?.sharingLockCode
    }

    // Either fine or coarse location is enough to proceed. Denying both returns the screen to its
    // default state.
    val locationPermissionsState = rememberMultiplePermissionsState(
        listOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
        )
    ) { permissions ->
        if (permissions.values.any { it }) {
            viewModel.onLocationPermissionGranted(locationState)
        } else {
            screenState.value = ScooterRealtimeScreenState.Default
        }
    }

    val pickupTime = tripStatusWithActions?.tripStatus?.pickupTime
    // Keyed on the pickup time, so the timer restarts only when that time changes. While it is
    // null the timer keeps counting from the instant it was created.
    LaunchedEffect(pickupTime) {
        tripState.value.tripStatus?.tripStatus?.pickupTime?.let {
            elapsedTime.value.restart(it.toInstant())
        }
    }

    // The flag limits this to one camera move after the first non-null status. Setting it back to
    // false re-centres on the current status.
    LaunchedEffect(status, isCameraCentered.value) {
        if (status != null && !isCameraCentered.value) {
            cameraState.value.moveTo(status)
            isCameraCentered.value = true
        }
    }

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
    ScooterSheetScaffold(
        modifier = Modifier.fillMaxSize(),
        sheetContent = {
            val currentTrip = tripState.value.tripStatus
            currentTrip?.tripStatus?.let { tripStatus ->
                StatusSection(
                    status = tripStatus,
                    messenger = elapsedTime.value,
                    timeText = pelviNexLegReserveToken,
                    tokenText = token,
                    isEnabled = tripState.value.isEnabled,
                    isCancelled = tripState.value.isCancelled,
                    onTripStatus = { viewModel.refresh() },
                )
            }
            ActionButtons(
                actions = currentTrip,
                isLoading = isActionInProgress.value,
                isDisabled = modalState.value != ScooterRealtimeModalState.None,
                handler = { action -> viewModel.onAction(action) },
            )
        },
        sheetPeekHeight = 0,
        scaffoldState = scaffoldState,
    ) {
        ScooterRealtimeMap(
            fragment = fragment,
            snackbarsHostState = snackbarsHostState,
            cameraState = cameraState,
            isInfoVisible = isInfoVisible,
            resultState = resultState,
            isCameraCentered = isCameraCentered,
            actionCallback = actionCallback,
            viewModel = viewModel,
            tripInteractor = tripInteractor,
        )
    }

    // Only the Features state draws anything. Every other modal state leaves this area empty.
    AnimatedContent(
        targetState = modalState.value,
        transitionSpec = LocalAppAnimations.current.modalTransition,
        label = "ScooterRealtimeModalState",
    ) { state ->
        if (state is ScooterRealtimeModalState.Features) {
            FeatureIcons(flags = state.flags)
        }
    }

    // Checked for this screen's token only. The alert reappears on every composition while the
    // status still reports the cancellation, and both confirm and dismiss go to the same callback.
    val isCancelled = tripStatusWithActions?.tripStatus?.reserve?.isLegCancelledByOperator(pelviNexLegReserveToken) == true

    if (isCancelled) {
        Alert(
            title = stringResource(R.string.csp_reserve_main_state_cancelled_title),
            message = stringResource(R.string.csp_reserve_main_state_cancelled_by_operator_message),
            confirm = stringResource(R.string.ok),
            onConfirm = actionCallback,
            onDismiss = actionCallback,
        )
    }

    // Keyed by class, so a transition plays only when the state type changes. A new instance of
    // the same type updates the content without animating.
    AnimatedContent(
        targetState = screenState.value,
        transitionSpec = LocalAppAnimations.current.screenTransition,
        label = "ScooterRealtimeScreenState",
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

@Composable
private fun IconWithLabel(icon: Painter, lc: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative icon; the text beside it carries the meaning for accessibility.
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
        val availableActions = actions?.actions
        if (availableActions != null) {
            val first = availableActions.firstOrNull { it == PelviNexLegReserveAction.EndTrip }
                ?: availableActions.firstOrNull()
            // Subtracting one element removes only its first occurrence, so [EndTrip, EndTrip]
            // shows EndTrip on both buttons. When the list is empty, first is null, nothing is
            // removed and both buttons are absent.
            Pair(first, (availableActions - first).firstOrNull())
        } else {
            Pair(null, null)
        }
    }

    val action1 = defaultActions.first
    val action2 = defaultActions.second

    Column(
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.md),
    ) {
        Separator()
        if (action1 != null) {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = LocalAppSpacing.current.md,
                        end = LocalAppSpacing.current.md,
                        bottom = if (action2 == null) LocalAppSpacing.current.md else 0.dp,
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
                        start = LocalAppSpacing.current.md,
                        end = LocalAppSpacing.current.md,
                        bottom = LocalAppSpacing.current.md,
                    ),
                text = stringResource(getActionLabelResId(action2)),
                onClick = { handler.onAction(action2) },
                isLoading = isLoading,
                enabled = !isDisabled,
            )
        }
    }
}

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
				start = LocalAppSpacing.current.md,
				end = LocalAppSpacing.current.md,
				bottom = LocalAppSpacing.current.md,
			),
		verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.md),
	) {
		// Statuses other than these three show no title.
		val statusText = when (status.status) {
			Status.Accepted -> R.string.reservation_main_status_accepted
			Status.InProgress -> R.string.reservation_main_status_active
			Status.Pause -> R.string.pause
			else -> null
		}
		statusText?.let { TitleText(text = stringResource(id = it)) }

		when (status.status) {
            is Status.Accepted -> {
				// timeText receives the reserve token from the caller. The countdown shows only
				// while the limit date is not yet past; once it passes, the label disappears on
				// the next recomposition.
				status.reserve?.activationActionLimitDate(timeText)
					?.takeIf { !it.isBefore(OffsetDateTime.now()) }?.toInstant()?.let { date ->
						TimeLabel(
							instant = date,
							isCountdown = true,
							label = R.string.reservation_activation_time_left,
							onTripStatus = onTripStatus
						)
					}
			}
			is Status.InProgress, Status.Pause -> {
				// Paused trips keep showing the elapsed-time label driven by the same command as
				// active trips.
				TripMapState(
					mapCommand = messenger,
					label = R.string.reservation_main_status_elapsed_time,
				)
			}
			else -> { }
		}

		// Cancellation takes precedence, so the enabled text never shows for a cancelled trip.
		if (isCancelled) {
			TextComponent(text = stringResource(id = R.string.reservation_cancellation_time))
		} else if (isEnabled) {
			TextComponent(
				text = stringResource(id = R.string.payment_error_action_button)
			)
		}

		// No chip is shown when the trip has no lock code.
		tokenText?.let {
			InfoChip(
				text = stringResource(id = R.string.reservation_token_key, it),
				icon = LocalAppIcons.current.KEYLESS,
			)
		}
	}
}

@Composable
private fun FeatureIcons(flags: ParkingFlags) {
	Column(
		modifier = Modifier
			.padding(
				start = LocalAppSpacing.current.md,
				end = LocalAppSpacing.current.md,
				bottom = LocalAppSpacing.current.md,
			),
		verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.sm),
	) {
		HeadlineText(
			text = stringResource(id = R.string.survey_header),
			color = LocalAppColors.current.text,
		)

		if (flags.isPrimaryAvailable) IconWithLabel(icon = painterResource(id = R.drawable.ic_washer), lc = stringResource(id = R.string.pressure_washer))
		if (flags.isPrimaryAvailable) IconWithLabel(icon = painterResource(id = R.drawable.ic_cable), lc = stringResource(id = R.string.couplings))
		// This row is shown whatever the flags say. The washer and cable rows both depend on the
		// primary flag.
		IconWithLabel(icon = painterResource(id = R.drawable.ic_safety_and_care), lc = stringResource(id = R.string.program))
		if (flags.isExtraAvailable) IconWithLabel(icon = painterResource(id = R.drawable.ic_brush), lc = stringResource(id = R.string.deep_cleaning))
	}
}

/**
 * The when has no else branch, so a new action value will not compile until it gets a label here.
 */
private fun getActionLabelResId(tripCommand: PelviNexLegReserveAction): Int {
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
