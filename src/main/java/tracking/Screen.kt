/*
 * Gives each tracked fragment screen one data object with a fixed id passed to SimpleScreenEvent;
 * the class is sealed, so every screen is one of the objects declared here.
 */
package tracking

import app.analytics.SimpleScreenEvent

/** Fragment screens whose views are tracked (see [trackScreen]). */
sealed class Screen(id: String) : SimpleScreenEvent(id) {
    data object OnDemandCompanies : Screen("on_demand_companies")
    data object FilterResources : Screen("filter_resources")
    data object Promotions : Screen("promotions")
    data object QrScanner : Screen("qr_scanner")
    data object ShowTicket : Screen("show_ticket")
    data object TripHistory : Screen("trip_history")
    data object OnTheGoDetail : Screen("on_the_go_detail")
    data object ShowItinerary : Screen("show_itinerary")
}
