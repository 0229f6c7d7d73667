package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.screens.AnalyticsTracker

/** Records a screen once each time it enters the composition. */
object ScreenTracking {
    @Composable
    fun Track(analyticsLogger: AnalyticsTracker, screenEvent: Any) {
        LaunchedEffect(screenEvent) { analyticsLogger.trackScreen(screenEvent) }
    }
}
