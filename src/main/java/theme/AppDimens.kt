package theme

import androidx.compose.ui.unit.dp

/** Fixed sizes shared by screens. */
object AppDimens {
    /** How much of a map screen's sheet shows while it is collapsed. */
    val sheetPeekHeight = 160.dp
}
