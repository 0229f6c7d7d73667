package header

import androidx.compose.runtime.Composable
import app.analytics.screens.ScreenIcon
import app.screens.tracking.TrackScreen

/** Records the screen [icon] as shown each time it enters the composition. */
@Composable
fun ScreenHeader(icon: ScreenIcon) = TrackScreen(icon)
