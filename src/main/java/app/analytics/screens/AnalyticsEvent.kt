/*
 * Named user actions as singletons whose ids are fixed strings, and the sealed parent closes the
 * set.
 */
package app.analytics.screens

import app.analytics.SimpleScreenEvent

/** User actions the app tracks by name. */
sealed class AnalyticsEvent(id: String) : SimpleScreenEvent(id) {
    data object PromotionsClosed : AnalyticsEvent("promotions_closed")
    data object OnDemandUnavailable : AnalyticsEvent("on_demand_unavailable")
    data object PlannerAction : AnalyticsEvent("planner_action")
    data object CONFIRM : AnalyticsEvent("confirm")
}
