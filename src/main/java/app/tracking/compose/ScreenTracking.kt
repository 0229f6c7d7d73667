package app.tracking.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.analytics.screens.AnalyticsTracker
import app.tracking.ScreenTracker
import app.tracking.TrackedScreen
import org.koin.compose.koinInject

/** Tracks the view of [screen] once it shows, and gives the tracker of its events. */
@Composable
fun rememberScreenTracker(screen: TrackedScreen): ScreenTracker {
    val tracker = koinInject<AnalyticsTracker>()
    LaunchedEffect(screen) { tracker.trackScreen(screen) }
    return remember(screen, tracker) { ScreenTracker(screen, tracker) }
}
