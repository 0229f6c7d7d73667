package tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.analytics.AnalyticsBase
import org.koin.compose.koinInject

/** The app's tracker for a screen's actions, having tracked the view of [screen] once, if given. */
@Composable
fun rememberAnalytics(screen: Any? = null): AnalyticsBase {
    val tracker = koinInject<AnalyticsTracker>()
    if (screen != null) LaunchedEffect(screen) { tracker.track(screen) }
    return remember(tracker) { AnalyticsBase(tracker) }
}
