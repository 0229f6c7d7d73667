package app.meep.domain.models.itinerary

/** How an itinerary is presented: as the green route of its search, or as any other. */
enum class ItineraryRouteTemplate { Default, GreenRoute }

/** The backend marks the green route of a search with the top eco-friendliness score. */
val Itinerary.routeTemplate: ItineraryRouteTemplate
    get() = if (attributes.ecofriendliness >= GREEN_ROUTE_SCORE) ItineraryRouteTemplate.GreenRoute else ItineraryRouteTemplate.Default

private const val GREEN_ROUTE_SCORE = 100
