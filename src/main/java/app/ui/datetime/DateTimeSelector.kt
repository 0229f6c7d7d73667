/*
 * Renders a small clock button labelled with the departure time and opens a date-time picker when
 * it is tapped. A remembered PickerMode state shows or hides the picker: the button sets it to the
 * picker mode, and a finished selection or a dismiss sets it back. The other picker callbacks are
 * passed straight to the caller without closing the picker.
 */
package app.ui.datetime

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.LocalAppIconography
import buttons.ActionButton
import buttons.ButtonSize
import picker.PickerConfig
import picker.PickerSelection
import picker.PickerState
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

@Composable
fun DateTimeSelector(
    modifier: Modifier = Modifier,
    departureDateTime: OffsetDateTime,
    now: OffsetDateTime = OffsetDateTime.now(),
    pickerState: PickerState = PickerState(),
    pickerConfig: PickerConfig = PickerConfig(),
    selectedWeekday: Weekday = Weekday.START,
    weekdays: List<Weekday> = listOf(Weekday.START),
    isNotificationPermitted: Boolean,
    onButtonClicked: () -> Unit,
    onPickerDismissRequest: () -> Unit = NoOpDismiss,
    onCalendarPickerConfirmed: () -> Unit = NoOpConfirm,
    onCalendarPickerCanceled: () -> Unit = NoOpCancel,
    onMainButtonClicked: () -> Unit = NoOpAction,
    onSecondaryButtonClicked: () -> Unit = NoOpAction,
    onSelectedDateTime: (PickerSelection) -> Unit,
    onSelectedWeekday: (Weekday) -> Unit,
) {
    // True only for Weekday.END; it picks the arrival label resources and is recomputed when
    // selectedWeekday changes.
    val isArrSelected = remember(selectedWeekday) { selectedWeekday == Weekday.END }
    // Remembered with no keys, so it survives recomposition and starts hidden on first
    // composition.
    val state = remember {
        mutableStateOf<PickerMode>(PickerMode.NoPickerMode)
    }
    val ctx = LocalContext.current
    // The label is built from departureDateTime whether DEPARTURE or ARRIVAL is selected.
    val selectedDateTimeable = departureDateTime
    // Compares against the clock at each recomposition, not against the now parameter that goes to
    // the picker.
    val isNotStarted = selectedDateTimeable.isBefore(OffsetDateTime.now())
    // There are three cases: a past time gets the not-started text, a time on today's local date
    // goes through DateLabels, and any other future time uses the pattern, so 14:30 on 5 March
    // reads "05 Mar, 14:30".
    val buttonLabel = if (isNotStarted) {
        val arrivalLabel = if (isArrSelected) R.string.time_arrival else R.string.time_departure
        ctx.getString(arrivalLabel) + " " + ctx.getString(R.string.notification_not_started)
    } else if (selectedDateTimeable.toLocalDate() == LocalDate.now()) {
        // The test is inverted compared with the other two branches, but it makes the same choice,
        // using time_departs instead of time_departure.
        val arrivalLabel = if (!isArrSelected) R.string.time_departs else R.string.time_arrival
        ctx.getString(arrivalLabel) + " " + DateLabels.format(selectedDateTimeable)
    } else {
        val arrivalLabel = if (isArrSelected) R.string.time_arrival else R.string.time_departure
        ctx.getString(arrivalLabel) + " " + selectedDateTimeable.format(
            DateTimeFormatter.ofPattern("dd MMM, HH:mm"),
        )
    }

    Box(contentAlignment = Alignment.TopStart) {
        // onButtonClicked runs before the state switches to picker mode.
        ActionButton(
            modifier = modifier,
            text = buttonLabel,
            icon = LocalAppIconography.current.clock,
            onClick = {
                onButtonClicked()
                state.value = PickerMode.DateTimePickerMode
            },
            size = ButtonSize.SMALL,
        )

        // Selection and dismiss reset the mode and remove the picker; the weekday, calendar and
        // button callbacks leave it open.
        if (state.value is PickerMode.DateTimePickerMode) {
            // Gets departureDateTime and the now parameter, not the computed label.
            DateTimePicker(
                selectedOffsetDateTime = departureDateTime,
                offsetDateTimeNow = now,
                selectedWeekday = selectedWeekday,
                weekdays = weekdays,
                pickerState = pickerState,
                pickerConfig = pickerConfig,
                isNotificationPermitted = isNotificationPermitted,
                onSelectedDateTime = {
                    state.value = PickerMode.NoPickerMode
                    onSelectedDateTime(it)
                },
                onSelectedWeekday = {
                    onSelectedWeekday(it)
                },
                onDismissRequest = {
                    onPickerDismissRequest()
                    state.value = PickerMode.NoPickerMode
                },
                onCalendarPickerConfirmed = {
                    onCalendarPickerConfirmed()
                },
                onCalendarPickerCanceled = {
                    onCalendarPickerCanceled()
                },
                onMainButtonClicked = {
                    onMainButtonClicked()
                },
                onSecondaryButtonClicked = { onSecondaryButtonClicked() },
            )
        }
    }
}
