package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.screens.AnalyticsTracker

/** Tracks [event] once each time it enters the composition. */
@Composable
fun TrackAnalyticsEvent(tracker: AnalyticsTracker, event: Any) {
    LaunchedEffect(event) { tracker.track(event) }
}
