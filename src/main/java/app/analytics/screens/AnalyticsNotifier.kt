package app.analytics.screens

/**
 * Reports one-off named events, such as "User_Booked_OnDemand" or "Active_FlexBundle".
 */
interface AnalyticsNotifier {
    fun logEvent(name: String)

    fun notifyEvent(name: String)
}
