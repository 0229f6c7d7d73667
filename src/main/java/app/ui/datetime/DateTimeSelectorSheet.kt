/*
 * Adapts the trip-planning sheet's callbacks to the other DateTimeSelector overload by passing
 * each one to a parameter with a different name; the caller supplies only the departure date and
 * time.
 */
package app.ui.datetime

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import picker.PickerSelection
import java.time.OffsetDateTime

/** [DateTimeSelector] under the callback names of the trip-planning sheet. */
@Composable
fun DateTimeSelector(
    dateTime: OffsetDateTime,
    onSearchClick: () -> Unit,
    onClearClick: () -> Unit,
    onMapClick: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onCourtesy: () -> Unit,
    dateTimeCallback: (PickerSelection) -> Unit,
    onSheetClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Notification permission is always passed as false here. The selected weekday is dropped, and
    // onCourtesy runs with no argument. Cancelling the calendar picker calls onSheetClose, not
    // onDismiss.
    DateTimeSelector(
        modifier = modifier,
        departureDateTime = dateTime,
        isNotificationPermitted = false,
        onButtonClicked = onSearchClick,
        onPickerDismissRequest = onDismiss,
        onCalendarPickerConfirmed = onConfirm,
        onCalendarPickerCanceled = onSheetClose,
        onMainButtonClicked = onMapClick,
        onSecondaryButtonClicked = onClearClick,
        onSelectedDateTime = dateTimeCallback,
        onSelectedWeekday = { onCourtesy() },
    )
}
