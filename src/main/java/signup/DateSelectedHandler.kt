/*
 * Stores the picked date in the date field, then moves focus down to the next field when isAdult
 * is true; otherwise it clears focus.
 */
package signup

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import forms.DateFieldState
import java.time.LocalDate

class DateSelectedHandler(
    private val onDateChanged: DateFieldState,
    private val isAdult: Boolean,
    private val pagerState: FocusManager
) : (LocalDate) -> Unit {
    override operator fun invoke(it: LocalDate) {
        onDateChanged.update(it)
        if (isAdult)
            pagerState.moveFocus(FocusDirection.Down)
        else {
            pagerState.clearFocus(false)
        }
    }
}
