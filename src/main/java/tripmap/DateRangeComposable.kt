/*
 * Private composable that passes a modifier and a start and end time unchanged to DateRange.
 */
package tripmap

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.time.OffsetDateTime

@Composable
private fun DateRangeComposable( modifier: Modifier, start: OffsetDateTime, end: OffsetDateTime ) {
    DateRange( modifier, start, end )
}
