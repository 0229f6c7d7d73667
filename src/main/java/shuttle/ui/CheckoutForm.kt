package shuttle.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R
import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.resource.StopResource
import app.ui.datetime.DateTimeSelector
import checkout.CheckoutSelection
import components.StopLabel
import form.FormState
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * The shuttle form: pick-up stop, drop-off stop (those reached from the pick-up), departure and
 * passengers. Choosing a pick-up asks for its drop-offs ([onSelectedPickUp]); Continue prices the
 * trip ([onSelectedDropoff]) once both stops are chosen.
 */
@Composable
fun CheckoutForm(
    state: CheckoutState.FormState,
    selection: CheckoutSelection,
    formState: FormState,
    navigator: () -> Unit,
    onSelectedDataModified: (CheckoutSelection) -> Unit,
    onSelectedPickUp: (StopResource?) -> Unit,
    onSelectedDropoff: (StopResource?) -> Unit,
    onSelectedDateTime: (CheckoutSelection) -> Unit,
) {
    // The departure shown starts at now until the user picks another; it is set once the
    // passengers have loaded, as loading them starts a new selection.
    val current by rememberUpdatedState(selection)
    val unset = selection.date == null && state.passengers.isNotEmpty()
    LaunchedEffect(unset) {
        if (unset) onSelectedDateTime(current.copy(date = OffsetDateTime.now().withSecond(0).withNano(0)))
    }
    val count = selection.passengers.sumOf { it.count }
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (state.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth())
            Text(stringResource(R.string.shuttle_pick_up), style = MaterialTheme.typography.titleMedium)
            StopList(state.pickUpLocations, selection.pickUp) { stop ->
                onSelectedDataModified(selection.copy(pickUp = stop, dropOff = null))
                onSelectedPickUp(stop)
            }
            if (selection.pickUp != null) {
                Text(stringResource(R.string.shuttle_drop_off), style = MaterialTheme.typography.titleMedium)
                StopList(state.dropoffLocations, selection.dropOff) { stop ->
                    onSelectedDataModified(selection.copy(dropOff = stop))
                }
            }
            selection.date?.let { date ->
                DateTimeSelector(
                    departureDateTime = date,
                    isNotificationPermitted = false,
                    onButtonClicked = {},
                    onSelectedDateTime = { picked ->
                        val chosen = picked.start.date.atTime(picked.start.time).atZone(ZoneId.systemDefault())
                        onSelectedDateTime(selection.copy(date = chosen.toOffsetDateTime(), returnDateTime = null))
                    },
                    onSelectedWeekday = {},
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { onSelectedDataModified(selection.withPassengers(count - 1)) }, enabled = count > 0) { Text("−") }
                Text(stringResource(R.string.shuttle_passengers, count))
                OutlinedButton(onClick = { onSelectedDataModified(selection.withPassengers(count + 1)) }) { Text("+") }
            }
            Button(
                onClick = { onSelectedDropoff(selection.dropOff) },
                enabled = !state.isLoading && selection.pickUp != null && selection.dropOff != null,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.shuttle_continue)) }
            OutlinedButton(onClick = navigator, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.shuttle_close)) }
        }
        SnackbarHost(formState.snackbarHostState, Modifier.align(Alignment.BottomCenter))
    }
}

private fun CheckoutSelection.withPassengers(count: Int) =
    copy(passengers = if (count > 0) listOf(PassengerOptions(count)) else emptyList())

@Composable
private fun StopList(stops: List<StopResource>, selected: StopResource?, onSelect: (StopResource) -> Unit) {
    stops.forEach { stop ->
        Row(
            Modifier.fillMaxWidth().clickable { onSelect(stop) }.padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(if (stop.id == selected?.id) "● " else "○ ")
            ShuttleComposables.stopNameContent(stop)
        }
    }
}
