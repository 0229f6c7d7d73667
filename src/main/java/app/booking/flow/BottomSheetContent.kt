/*
 * Draws the trip-planning sheet: a title, pickup and dropoff buttons built from the current
 * Selection, and a date-time selector. The origin and destination callbacks are wrapped in
 * PickupAddressAction and DropoffAddressAction, the date-time callback is adapted through
 * OnDateTimeSelected, and every other handler is passed through unchanged.
 */
package app.booking.flow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.Place
import app.meep.domain.models.isCurrentLocation
import app.ui.datetime.DateTimeSelector
import app.ui.text.TextComponent
import bottomsheet.BottomSheetScope
import java.time.OffsetDateTime

class BottomSheetContent(
    private val sheetState: ItinerarySearchState.Selection,
    private val onSearchClick: () -> Unit,
    private val onClearClick: () -> Unit,
    private val onMapClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val onCourtesy: () -> Unit,
    private val dateTimeCallback: (OffsetDateTime) -> Unit,
    private val onSheetClose: () -> Unit,
    private val originCallback: (Place) -> Unit,
    private val destinationCallback: (Place) -> Unit,
) {
    @Composable
    operator fun invoke(scope: BottomSheetScope) {
        TextComponent.Title(
            text = stringResource(R.string.plan_your_trip),
            modifier = Modifier.fillMaxWidth(),
        )

        // buttonText is null when no origin is set; otherwise it is the pickup label, a colon, and
        // either the current-location text or the place's address.
        actionButton(
            onClick = PickupAddressAction(
                sheetState = sheetState,
                localizedText = originCallback,
            ),
            buttonText = sheetState.origin?.run {
                "${stringResource(R.string.trip_state_pickup)}: ${
                    if (isCurrentLocation()) stringResource(R.string.your_current_location) else address
                }"
            },
            placeHolder = stringResource(R.string.trip_state_pickup),
            modifier = Modifier.fillMaxWidth(),
        )

        // Same pattern as the pickup button, using the destination and the dropoff label.
        actionButton(
            onClick = DropoffAddressAction(
                sheetState = sheetState,
                localizedText = destinationCallback,
            ),
            buttonText = sheetState.destination?.run {
                "${stringResource(R.string.trip_state_dropoff)}: ${
                    if (isCurrentLocation()) stringResource(R.string.your_current_location) else address
                }"
            },
            placeHolder = stringResource(R.string.trip_state_dropoff),
            modifier = Modifier.fillMaxWidth(),
        )

        // Keying remember on dateTimeCallback keeps one OnDateTimeSelected instance across
        // recompositions and builds a new one only when a different callback object arrives, so
        // DateTimeSelector keeps getting the same lambda.
        val onDateTimeSelectedCallback = remember(dateTimeCallback) {
            OnDateTimeSelected(
                dateTimeCallback,
            )
        }

        // Receives the PickerSelection adapter rather than dateTimeCallback itself; the other
        // handlers go straight through.
        DateTimeSelector(
            dateTime = sheetState.dateTime,
            onSearchClick = onSearchClick,
            onClearClick = onClearClick,
            onMapClick = onMapClick,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onCourtesy = onCourtesy,
            dateTimeCallback = onDateTimeSelectedCallback,
            onSheetClose = onSheetClose,
        )
    }
}
