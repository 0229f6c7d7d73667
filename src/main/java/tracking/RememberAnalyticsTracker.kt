package tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.screens.AnalyticsTracker
import org.koin.compose.koinInject

/** The app's tracker, having tracked the view of [screen] once when first composed. */
@Composable
fun rememberAnalyticsTracker(screen: Any): AnalyticsTracker {
    val tracker = koinInject<AnalyticsTracker>()
    LaunchedEffect(screen) { tracker.track(screen) }
    return tracker
}
