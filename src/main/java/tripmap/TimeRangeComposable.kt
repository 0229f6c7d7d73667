/*
 * Private composable that passes its arguments to DateRange, the same call DateRangeComposable
 * makes.
 */
package tripmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.OffsetDateTime

@Composable
private fun TimeRangeComposable( modifier: Modifier, start: OffsetDateTime, end: OffsetDateTime ) {
    DateRange( modifier, start, end )
}
