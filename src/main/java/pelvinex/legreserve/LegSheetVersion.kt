package pelvinex.legreserve

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import android.content.Context
import app.errors.ErrorMessages
import app.map.controller.MapController
import app.meep.R
import app.meep.domain.common.state.Error
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.reserve.PelviNexLegReserveAction
import app.meep.domain.models.tripplan.TripStatus
import app.meep.domain.models.tripplan.TripStatusWithActions
import app.theme.AppSpacing
import app.theme.LocalAppSpacing
import app.ui.components.TextComponent
import buttons.PrimaryButton
import form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.CommandSource
import location.LocationProvider
import pelvinex.legreserve.tripmap.TripMapState
import text.TitleText

/** Whether the first load of the leg's screen has run. */
class StartGuard {
    var isStarted: Boolean = false
}

/** Asks for the leg's trip status again. */
class TripRefresh(private val viewModel: PelviNexLegReserveViewModel, private val token: String?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (token == null || token == viewModel.pelviNexLegReserveToken) viewModel.refreshTrigger.emit(Unit)
    }
}

/** Lets the leg's screen ask for its trip status again. */
class TripStatusFlowSource(private val viewModel: PelviNexLegReserveViewModel) {
    fun invalidateTripStatus(token: String) {
        viewModel.viewModelScope.launch { TripRefresh(viewModel, token)(this) }
    }
}

val PelviNexLegReserveViewModel.tripStatusFlowSource: TripStatusFlowSource get() = TripStatusFlowSource(this)

val PelviNexLegReserveViewModel.commandSource: CommandSource get() = CommandSource(positionRepository)

/** Whether a location can be had: the permission is granted and a provider knows one. */
fun LocationProvider.isAvailable(): Boolean = hasPermission() && lastLocation() != null

fun PelviNexLegReserveViewModel.performAction(action: PelviNexLegReserveAction) = reserveAction(action)

fun PelviNexLegReserveViewModel.executeAction(action: PelviNexLegReserveAction) = reserveAction(action)

fun PelviNexLegReserveViewModel.sendAction(action: PelviNexLegReserveAction) = reserveAction(action)

/** The user confirmed the company zone [pelviNexId]: its leg's status is loaded again with it. */
suspend fun PelviNexLegReserveViewModel.updatePelviNex(pelviNexId: String) {
    TripRefresh(this, null)(viewModelScope)
}

internal suspend fun FormState.showSnackbar(message: String) = showMessage(message)

internal suspend fun FormState.showError(message: String) {
    snackbarHostState.showSnackbar(message, withDismissAction = true, duration = SnackbarDuration.Long)
}

internal suspend fun MapController.centerOn(position: Coordinate, zoom: Float) = animateTo(position, zoom)

internal fun ErrorMessages.messageFor(error: Error, context: Context): String = getMessage(error, context)

internal val AppSpacing.horizontalPadding get() = medium

/** The trip's [tripTitle] and [tripSubtitle] over its status, with a retry of the status. */
@Composable
internal fun StatusSection(
    tripStatus: TripStatus,
    mapState: TripMapState,
    tripTitle: String,
    tripSubtitle: String,
    hasParkingSpots: Boolean,
    canEndTrip: Boolean,
    onRetry: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.medium),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
    ) {
        TitleText(tripTitle)
        TextComponent(tripSubtitle)
        tripStatus.statusMessage?.let { TextComponent(it) }
        if (hasParkingSpots && canEndTrip) TextComponent(stringResource(R.string.legreserve_parking_spots))
        if (mapState.isVisible) TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}

/** One button per action the trip offers; they wait for the zone's parking flags. */
@Composable
internal fun ActionButtons(
    tripStatusWithActions: TripStatusWithActions?,
    flagsLoaded: Boolean,
    isActionExpected: Boolean,
    tryExecuteAction: (PelviNexLegReserveAction) -> Unit,
) {
    Column(
        Modifier.padding(LocalAppSpacing.current.medium),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
    ) {
        tripStatusWithActions?.actions.orEmpty().forEach { action ->
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(getActionLabelResId(action)),
                onClick = { tryExecuteAction(action) },
                isLoading = isActionExpected,
                enabled = flagsLoaded,
            )
        }
    }
}

internal val AppSpacing.screenMargin get() = screenPadding

/** Shows or hides what [isVisible] controls. */
class ToggleVisibilityAction(private val isVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isVisible.value = !isVisible.value
    }
}

/** Writes the value it is given into [state]; [id] tells apart the places that build one. */
class SetBooleanStateAction(private val state: MutableState<Boolean>, val id: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}

/** A tap on the map's controls, told to the reserve's controller as [DismissLambda] does. */
typealias ControllerClickAction = DismissLambda

/** Marks the user's last known position on the leg's map. */
fun PelviNexLegReserveViewModel.checkCurrentPosition() {
    positionRepository.lastLocation()?.let { updatePlacesState(UpdateUserPosition(it)) }
}

/** Moves the map's camera to the user's last known position. */
fun PelviNexLegReserveViewModel.centerIntoUserLocation() {
    positionRepository.lastLocation()?.let { emitCommand(TripCommand.CenterCameraCommand(it)) }
}
