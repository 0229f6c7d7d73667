package legs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The mark in front of a leg's place: a filled dot for the origin, a square for the destination, a ring between. */
@Composable
fun LegIcon(iconType: LegIconType, color: Color) {
    val modifier = Modifier.size(14.dp)
    when (iconType) {
        LegIconType.ORIGIN_ICON -> Box(modifier.background(color, CircleShape))
        LegIconType.BIG_OUTLINED_CIRCLE -> Box(modifier.border(3.dp, color, CircleShape))
        LegIconType.DESTINATION_ICON -> Box(modifier.background(color, RoundedCornerShape(2.dp)))
    }
}
