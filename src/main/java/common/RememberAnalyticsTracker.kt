/*
 * Returns the injected tracker after logging the screen's id once.
 */
package common

import analytics.AnalyticsScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.screens.AnalyticsTracker
import org.koin.compose.koinInject

/** The app's tracker, having recorded that [screen] is shown. */
@Composable
fun rememberAnalyticsTracker(screen: AnalyticsScreen): AnalyticsTracker {
    val tracker = koinInject<AnalyticsTracker>()
    // Keyed on screen, so recompositions don't log again; a different screen does.
    LaunchedEffect(screen) { tracker.trackScreen(screen.id) }
    return tracker
}
