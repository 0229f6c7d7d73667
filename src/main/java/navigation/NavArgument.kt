package navigation

/**
 * A value a route of the main Compose host carries, under its [key] in the back stack entry's
 * arguments.
 */
enum class NavArgument(val key: String) {
    ITINERARY_ID("itineraryId"),
    COMPANY_ZONE_FLAG("companyZoneFlag"),
    SERVICES_UPDATES_TAB("servicesUpdatesTab"),
    PELVINEX_ID("pelviNexId"),
    LEG_RESERVE_TOKEN("legReserveToken"),
    COMPLETE_BOOKING("completeBooking"),
    MAP_MODE("mapMode"),
    VALORATION_TOKEN("valorationToken"),
}
