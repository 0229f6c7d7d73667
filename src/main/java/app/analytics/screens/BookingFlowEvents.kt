package app.analytics.screens

import app.analytics.ScreenEvent
import app.analytics.SimpleScreenEvent

/** The booking search bar was opened. */
data object SearchBarOpenedEvent : SimpleScreenEvent("search_bar_opened")

/** A location permission request of the route search ended with no answer. */
data object SearchPermissionDeniedEvent : SimpleScreenEvent("search_permission_denied")

/** The booking search bar was closed. */
data object SearchBarClosedEvent : SimpleScreenEvent("search_bar_closed")

/** A booking sheet was left through its secondary dismiss button. */
data object SecondaryDismissEvent : SimpleScreenEvent("secondary_dismiss")

/** A booking screen was closed. */
data object CloseScreen : ScreenEvent("close_screen")

/** The origin picker of the booking search was opened. */
data object OriginPickerScreen : ScreenEvent("origin_picker")

/** The company zones of an itinerary were opened; [companyId] as [toPelviNexIds] writes them. */
data class CompanyZonesScreen(val companyId: String) : ScreenEvent("company_zones", listOf(companyId))

/** A screen tracked under its navigation [route]. */
data class AnalyticsScreen(val route: String) : SimpleScreenEvent(route)

/** The company-zone ids of an itinerary as one tracked value. */
fun toPelviNexIds(companyZonesId: List<String>): String = companyZonesId.joinToString(",")
