package timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The mark of a timeline's row: the trip's ends are larger than the stops between them. */
enum class ItineraryListActions(val size: Dp) {
    ORIGIN_ICON(16.dp),
    DESTINATION_ICON(16.dp),
    SMALL_FILLED_CIRCLE(10.dp),
}

enum class BorderStyle { SOLID }

/** A ring drawn round a timeline mark. */
data class IconBorder(val color: Color, val style: BorderStyle)

/**
 * One row of a timeline: the mark in [iconColor] (with its [border]) and, beside it, [icon_body]
 * (what the row is) over [content] (its details).
 */
@Composable
fun TimelineItem(
    modifier: Modifier,
    icon: ItineraryListActions,
    iconColor: Color,
    border: IconBorder?,
    iconPadding: PaddingValues,
    icon_body: @Composable () -> Unit,
    content: @Composable () -> Unit,
) = Row(modifier) {
    val mark = Modifier.padding(iconPadding).size(icon.size)
    Box(
        (if (border != null) mark.border(2.dp, border.color, CircleShape) else mark).background(iconColor, CircleShape),
    )
    Column(Modifier.padding(start = 8.dp).align(Alignment.Top)) {
        icon_body()
        content()
    }
}
