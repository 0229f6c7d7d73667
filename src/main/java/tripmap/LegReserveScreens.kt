package tripmap

import actions.CancelCallback
import actions.ConfirmCallback
import actions.ModifierCallback
import actions.StopCallback
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.events.CollectEvents
import app.meep.R
import app.meep.domain.models.PlaceType
import app.meep.domain.models.tripplan.Status
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ScreenEvent
import app.theme.LocalAppSpacing
import app.ui.buttons.SecondaryButton
import app.ui.components.TextComponent
import app.ui.loading.LoadingIndicator
import buttons.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import text.TitleText

/** What the leg reserve's screen shows: its trip map's state once the trip's status is known. */
sealed class LegReserveViewState {
    data object Loading : LegReserveViewState()
    data class Content(val data: ReminderProvider) : LegReserveViewState()
}

/**
 * The leg reserve [token]'s trip: loading until its status arrives, then its content. Leaving the
 * trip (the view model's navigate-up) goes to [cancelAction].
 */
@Composable
internal fun LegReserveRoute(
    token: String,
    navigator: FragmentActivity,
    confirmAction: ConfirmCallback,
    cancelAction: CancelCallback,
    stopAction: StopCallback,
    modifier: ModifierCallback,
) {
    val viewModel: LegReserveViewModel = koinViewModel(viewModelStoreOwner = navigator) { parametersOf(token) }
    val state by viewModel.state.collectAsState()
    CollectEvents(viewModel) { command -> if (command == TripScreenCommand.NavigateUpCommand) cancelAction() }
    val viewState = if (state.tripStatus == null) LegReserveViewState.Loading else LegReserveViewState.Content(state)
    val content = remember(confirmAction, stopAction, cancelAction) {
        AnimatedContentLambda(confirmAction, stopAction, cancelAction)
    }
    Box(modifier()) {
        AnimatedContent(targetState = viewState, contentKey = { it::class }, label = "LegReserveViewState") {
            with(content) { invoke(it) }
        }
    }
}

/** The trip's status and its two answers: [confirmAction] and [stopAction]. */
@Composable
internal fun LegReserveContent(data: ReminderProvider, confirmAction: ConfirmCallback, stopAction: StopCallback) {
    Column(
        Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium),
    ) {
        val status = data.tripStatus
        when (status?.status) {
            Status.Accepted -> TitleText(stringResource(R.string.reservation_main_status_accepted))
            Status.InProgress -> TitleText(stringResource(R.string.reservation_main_status_active))
            else -> Unit
        }
        status?.statusMessage?.let { TextComponent(it) }
        PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.ok), confirmAction, isLoading = data.isLoading)
        SecondaryButton(Modifier.fillMaxWidth(), stringResource(R.string.button_end_trip), stopAction, enabled = !data.isLoading)
    }
}

/** The trip map's places, each opening its own editing, with the search and the confirmation. */
@Composable
internal fun LegReserveScreen(
    viewModelState: ReminderProvider,
    onSearch: OpenSearchAction,
    onConfirm: OpenTimeAction,
    onEditOrigin: OpenPlaceAction,
    onEditDestination: OpenRouteAction,
    onEditStop: OpenZoneAction,
) {
    Column(
        Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium),
        verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small),
    ) {
        viewModelState.places.markers.forEach { marker ->
            val (label, onClick) = when (marker.type) {
                PlaceType.Origin -> R.string.legreserve_origin to onEditOrigin
                PlaceType.Destination -> R.string.legreserve_destination to onEditDestination
                else -> R.string.legreserve_stop to onEditStop
            }
            Text(
                "${stringResource(label)}: ${marker.coordinate.lat}, ${marker.coordinate.lon}",
                Modifier.fillMaxWidth().clickable(onClick = onClick),
            )
        }
        TextButton(onClick = onSearch) { Text(stringResource(R.string.legreserve_search)) }
        PrimaryButton(Modifier.fillMaxWidth(), stringResource(R.string.ok), onConfirm, isLoading = viewModelState.isLoading)
    }
}

/** A loading spinner over the trip; [onCancel] leaves it. [message] is shown under it when there is one. */
@Composable
internal fun LoadingIndicator.show(dimmed: Boolean, message: String?, onCancel: CancelCallback) {
    Column(Modifier.fillMaxWidth().padding(LocalAppSpacing.current.medium)) {
        Show(Modifier.fillMaxWidth())
        message?.let { TextComponent(it) }
        TextButton(onClick = onCancel, enabled = !dimmed) { Text(stringResource(R.string.cancel)) }
    }
}

/** Asks for the trip's status again, as a new search of its vehicle. */
internal class StartSearchSuspendLambda(private val vm: LegReserveViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.commandFlow.emit(Unit)
    }
}

/** Records that a sheet of the trip map was dismissed. */
internal class DismissAction(private val analytics: AnalyticsTracker) : () -> Unit {
    override fun invoke() {
        analytics.trackAction(ScreenEvent.Dismissed)
    }
}
