/*
 * Draws a leg's end point as one row: the icon, then the address taking the remaining width in up
 * to two lines, then the time.
 */
package legs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date
import text.BodyText

/** Where a leg ends, at [time], behind its [iconType] mark in [color]. */
@Composable
fun LegDestination(
    modifier: Modifier,
    contentPadding: PaddingValues,
    address: String,
    time: Date,
    iconType: LegIconType,
    color: Color,
) {
    Row(modifier.padding(contentPadding), verticalAlignment = Alignment.CenterVertically) {
        LegIcon(iconType, color)
        BodyText(address, Modifier.weight(1f).padding(start = 8.dp), maxLines = 2)
        // The short time uses the default locale and time zone and sits in a fixed 56 dp width.
        BodyText(DateFormat.getTimeInstance(DateFormat.SHORT).format(time), Modifier.width(56.dp).padding(start = 8.dp))
    }
}
