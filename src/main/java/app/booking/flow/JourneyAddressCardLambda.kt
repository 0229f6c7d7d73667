/*
 * Draws a journey card body: a first address row always, and, only when the map state is a
 * selected place, a second address row, a date/time selector, a passenger counter and two
 * passenger-type checkboxes. The class holds the UI state, the place details and the callbacks,
 * and invoking it inside a ColumnScope reads that state once and emits the rows. No value is
 * changed locally: every tap or selection goes straight out through a callback, so what is shown
 * moves only when the caller supplies new state.
 */
package app.booking.flow

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.meep.domain.models.TypeOfPassenger
import app.theme.AppTheme
import app.ui.datetime.DateTimeSelector
import app.ui.spacer.AppDivider
import picker.PickerSelection
import text.BodyText

/**
 * All fields are vals, so showing a new state or new details takes a new instance built by the
 * caller.
 */
class JourneyAddressCardLambda(
    val state: MapUiState,
    val onFirstAddressClick: () -> Unit,
    val details: SelectedPlaceState,
    val onSecondAddressClick: () -> Unit,
    val onTimeChange: (PickerSelection) -> Unit,
    val onDateChange: () -> Unit,
    val onPassengerChange: (Int) -> Unit,
    val onAdultsChange: (Int) -> Unit,
    val onChildrenChange: (Int) -> Unit,
    val onBabyCardChange: (Boolean) -> Unit,
    val onWheelChairChange: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val colors = AppTheme.colors
        val spacing = AppTheme.spacing
        // Reading state once into a local gives every check in this call the same value, and lets
        // the is-checks below smart-cast it.
        val currentState = state
        // isSelected only decides whether the marker line is drawn; the block further down tests
        // the type again so currentState is smart-cast to SelectedPlaceMapState there.
        val isSelected = currentState is MapUiState.SelectedPlaceMapState
        Column(Modifier.padding(spacing.medium, spacing.medium, spacing.medium, spacing.small)) {
            // First address row
            Row(
                Modifier.fillMaxWidth().padding(bottom = spacing.small),
                horizontalArrangement = Arrangement.spacedBy(spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The marker box is centred vertically in the row, so the dot lines up with the
                // two-line address column; a selected place draws the line down to the second one.
                Box(contentAlignment = Alignment.Center) {
                    if (isSelected) {
                        val lineColor = colors.brand.primary
                        Canvas(Modifier.matchParentSize()) {
                            // matchParentSize children do not affect the Box's measured size, so
                            // the box is as big as the 16dp icon and the line runs from its
                            // vertical middle to its bottom edge; for example, at density 2 the
                            // box is 32px tall, so the line goes from y=16 to y=32 at x=16, 2px
                            // wide.
                            drawLine(lineColor, Offset(size.width / 2, size.height / 2), Offset(size.width / 2, size.height), 2f)
                        }
                    }
                    Icon(AppTheme.icons.locationPin.painter(), null, Modifier.size(16.dp), tint = colors.brand.primary)
                }
                // Weight with fill gives this column all width left after the marker and the edit
                // icon, so a long address is cut to one line rather than pushing the icon out of
                // the row.
                Column(Modifier.weight(1.0f, true), verticalArrangement = Arrangement.spacedBy(spacing.extraSmall)) {
                    BodyText(stringResource(2131952270), color = colors.textSecondary)
                    // An idle state shows the details' place, a selected state its own place, and
                    // any other state an empty string; with a selected state and details.place
                    // null, this row still shows an address while the second row is blank.
                    val fullAddress: String? = when (currentState) {
                        is MapUiState.IdleMapState -> details.place?.address
                        is MapUiState.SelectedPlaceMapState -> currentState.place.address
                        else -> ""
                    }
                    // The elvis covers the idle branch, which yields null when details has no
                    // place.
                    BodyText(fullAddress ?: "", maxLines = 1)
                }
                // Only the icon is clickable, not the row; the label's string resource doubles as
                // the icon's content description.
                Icon(
                    AppTheme.icons.comment.painter(),
                    stringResource(2131952270),
                    Modifier.clickable(onClick = onFirstAddressClick),
                    tint = colors.brand.primary,
                )
            }

            // Second address, date and passenger options are shown only for a selected place
            if (currentState is MapUiState.SelectedPlaceMapState) {
                AppDivider(Modifier.padding(start = spacing.large, bottom = spacing.small))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(AppTheme.icons.locationPin.painter(), null, Modifier.size(16.dp), tint = colors.textSecondary)
                    Column(Modifier.weight(1.0f, true), verticalArrangement = Arrangement.spacedBy(spacing.extraSmall)) {
                        BodyText(stringResource(2131953345), color = colors.textSecondary)
                        // This row reads details.place rather than the selected state, so the two
                        // rows can show different places.
                        BodyText(details.place?.address ?: "", maxLines = 1)
                    }
                    Icon(
                        AppTheme.icons.comment.painter(),
                        stringResource(2131953345),
                        Modifier.clickable(onClick = onSecondAddressClick),
                        tint = colors.brand.primary,
                    )
                }

                // Unlike the divider above, which is inset at the start, this one spans the full
                // width; the selector below ignores weekday picks, gets false for notification
                // permission, and sends date-button presses to onDateChange and chosen times to
                // onTimeChange.
                AppDivider(Modifier.padding(vertical = spacing.small))
                // The date/time selector comes first, then the passenger counter.
                DateTimeSelector(
                    departureDateTime = currentState.departure,
                    isNotificationPermitted = false,
                    onButtonClicked = onDateChange,
                    onSelectedDateTime = onTimeChange,
                    onSelectedWeekday = {},
                )
                // The displayed count comes from the selected state's passengers value; it never
                // goes below one. Total changes go to onPassengerChange.
                Row(
                    Modifier.fillMaxWidth().padding(top = spacing.small),
                    horizontalArrangement = Arrangement.spacedBy(spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(AppTheme.icons.user.painter(), null, Modifier.size(16.dp))
                    BodyText(stringResource(R.string.booking_passengers), Modifier.weight(1f))
                    // The callback only proposes a value: with passengers at 2, a tap sends 1 and
                    // the label still shows 2 until the caller passes back a state with 1, which
                    // also disables this button.
                    OutlinedButton(onClick = { onPassengerChange(currentState.passengers - 1) }, enabled = currentState.passengers > 1) {
                        Text("−")
                    }
                    BodyText(currentState.passengers.toString())
                    // This button has no upper limit; any cap has to come from the caller.
                    OutlinedButton(onClick = { onPassengerChange(currentState.passengers + 1) }) { Text("+") }
                }

                Column(Modifier.fillMaxWidth().padding(top = spacing.small)) {
                    BodyText(stringResource(2131952752))
                    // Both boxes are derived from one typeOfPassenger value, so at most one
                    // appears checked, whatever the callbacks do.
                    val typeOfPassenger = currentState.typeOfPassenger
                    CheckboxRow(typeOfPassenger == TypeOfPassenger.babyCard, onBabyCardChange, stringResource(R.string.baby_card))
                    CheckboxRow(typeOfPassenger == TypeOfPassenger.WheelChair, onWheelChairChange, stringResource(R.string.wheelchair))
                }
            }
        }
    }

    /**
     * Only the checkbox toggles; the label is not clickable, and the callback receives the new
     * checked value.
     */
    @Composable
    private fun CheckboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, label: String) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = checked, onCheckedChange = onCheckedChange)
            BodyText(label)
        }
    }
}
