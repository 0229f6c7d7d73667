/*
 * Adapts a picker callback into an OffsetDateTime one by passing the selection's
 * selectedDateTime() to the wrapped function.
 */
package app.booking.flow

import picker.PickerSelection
import java.time.OffsetDateTime

class OnDateTimeSelected(
    private val onDateTimeChange: (OffsetDateTime) -> Unit,
) : (PickerSelection) -> Unit {
    override fun invoke(dateTimePickerState: PickerSelection) {
        onDateTimeChange(dateTimePickerState.selectedDateTime())
    }
}
