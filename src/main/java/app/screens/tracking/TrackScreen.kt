package app.screens.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.screens.AnalyticsTracker
import org.koin.compose.koinInject

/** Tracks that [screen] is shown, once each time it enters the composition. */
@Composable
fun TrackScreen(screen: Any) {
    val tracker = koinInject<AnalyticsTracker>()
    LaunchedEffect(screen) { tracker.trackScreen(screen) }
}
