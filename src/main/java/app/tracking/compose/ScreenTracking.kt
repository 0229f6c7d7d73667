package app.tracking.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics.screens.AnalyticsTracker
import app.tracking.ScreenTracker
import app.tracking.TrackedScreen
import org.koin.compose.koinInject

/** The tracker of [screen]'s events (its view is tracked by the screen's scaffold). */
@Composable
fun rememberScreenTracker(screen: TrackedScreen): ScreenTracker {
    val tracker = koinInject<AnalyticsTracker>()
    return remember(screen, tracker) { ScreenTracker(screen, tracker) }
}
