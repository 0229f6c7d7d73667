package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How far the home sheet shows while collapsed, by the kind of resource it holds. */
object SheetPeekHeight {
    val Default: Dp = 160.dp
    val Transit: Dp = 280.dp
    val Group: Dp = 280.dp
    val Sharing: Dp = 320.dp
    val BicycleSharing: Dp = 320.dp
    val GeneralServices: Dp = 240.dp
    val Parking: Dp = 240.dp
    val ChargingPoint: Dp = 240.dp
}
