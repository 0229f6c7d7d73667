package app.services

import app.analytics.ScreenEvent
import app.analytics.SimpleScreenEvent
import app.analytics.screens.AnalyticsTracker

/**
 * The app's single [AnalyticsTracker]. There is no analytics service: each event goes to the log
 * through [AppConfig.logEvent], under its id (or its name for events without one).
 */
class ServiceImpl(
    private val appConfig: AppConfig,
) : AnalyticsTracker {

    override fun track(event: Any) = log("event", event)

    override fun trackAction(event: Any) = log("action", event)

    override fun trackStep(step: Any) = log("step", step)

    override fun trackScreen(screen: Any) = log("screen", screen)

    private fun log(kind: String, event: Any) {
        val name = (event as? SimpleScreenEvent)?.id ?: event.toString()
        val data = (event as? ScreenEvent)?.dataBlocks.orEmpty()
        appConfig.logEvent(name, "kind" to kind, "data" to data)
    }
}
