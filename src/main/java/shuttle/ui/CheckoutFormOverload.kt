package shuttle.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import checkout.CheckoutSelection
import form.FormState

/**
 * The checkout form over [selection] alone: its chosen stops are the ones offered, Continue
 * confirms, Close dismisses, and a new departure goes to [onDateChanged] in epoch millis.
 */
@Composable
fun CheckoutForm(
    selection: CheckoutSelection,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (CheckoutSelection) -> Unit,
    onDateChanged: DateTimeCallback,
) = CheckoutForm(
    state = CheckoutState.FormState(
        pickUpLocations = listOfNotNull(selection.pickUp),
        dropoffLocations = remember(selection.pickUp) { listOfNotNull(selection.dropOff) },
        selectedData = selection,
    ),
    selection = selection,
    formState = remember { FormState() },
    navigator = onDismiss,
    onSelectedDataModified = onSelect,
    onSelectedPickUp = {},
    onSelectedDropoff = { onConfirm() },
    onSelectedDateTime = { changed ->
        onSelect(changed)
        changed.date?.let { onDateChanged(it.toInstant().toEpochMilli()) }
    },
)
