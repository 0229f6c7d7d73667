package tripmap

import androidx.compose.ui.graphics.Color
import mapmodel.MapIcon

/** An item of the trip map shown as a chip: [icon] tinted [tint] (the theme's when null) before [text]. */
data class MapMarkerModel(val text: String, val icon: MapIcon, val tint: Color?, val onClick: () -> Unit)
