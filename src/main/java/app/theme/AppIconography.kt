package app.theme

import androidx.annotation.DrawableRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import app.common.R

/** An icon of the app, drawn from a drawable resource or a vector. */
@Immutable
class AppIcon private constructor(@DrawableRes val resId: Int, private val vector: ImageVector?) {
    constructor(@DrawableRes resId: Int) : this(resId, null)
    constructor(vector: ImageVector) : this(0, vector)

    @Composable
    fun painter(): Painter = if (vector != null) rememberVectorPainter(vector) else painterResource(resId)
}

/** The app's icons. */
@Immutable
class AppIconography(
    val clock: AppIcon = AppIcon(R.drawable.ic_clock),
    val calendarClock: AppIcon = AppIcon(Icons.Filled.DateRange),
    val locationPin: AppIcon = AppIcon(R.drawable.ic_map_marker),
    val arrowDown: AppIcon = AppIcon(Icons.Filled.KeyboardArrowDown),
    val arrowUp: AppIcon = AppIcon(Icons.Filled.KeyboardArrowUp),
    val qrCode: AppIcon = AppIcon(R.drawable.ic_qr_code),
    val bicycle: AppIcon = AppIcon(R.drawable.ic_sheet_bicycle),
    val parking: AppIcon = AppIcon(R.drawable.ic_sheet_parking),
    val battery: AppIcon = AppIcon(R.drawable.ic_sheet_battery),
    val swap: AppIcon = AppIcon(R.drawable.ic_swap),
    val search: AppIcon = AppIcon(Icons.Filled.Search),
    val comment: AppIcon = AppIcon(Icons.Filled.Edit),
    val digitalPlatforms: AppIcon = AppIcon(Icons.Filled.Share),
    val surveySent: AppIcon = AppIcon(Icons.Filled.Send),
    val check: AppIcon = AppIcon(Icons.Filled.Check),
    val ranking: AppIcon = AppIcon(Icons.Filled.Star),
)

/** The larger pictures of dialogs and empty states. */
@Immutable
class AppIllustrations(
    val locationError: AppIcon = AppIcon(R.drawable.ic_map_marker),
    val error: AppIcon = AppIcon(R.drawable.alert_circle),
    val information: AppIcon = AppIcon(R.drawable.ic_sheet_information),
    val search: AppIcon = AppIcon(Icons.Filled.Search),
)
