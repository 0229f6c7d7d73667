/*
 * Converts an itinerary transit leg into a TransitRouteUI by parsing the route and cluster color
 * strings into color ints and choosing where the icon comes from.
 */
@file:JvmName("TransitRouteUIKt")

package app.meep.common.models.transport

import app.meep.domain.models.pelviNex.RouteType
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.itinerary.ItineraryLeg
import icons.IconResolver
import utils.Utils

fun ItineraryLeg.TransitLeg.toTransitRouteUI(pelviNexIconProvider: IconResolver) =
    TransitRouteUI(
        transportMode = pelviNex.transportMode,
        routeType = route.type,
        transitIcon = mapTransitIcon(pelviNexIconProvider),
        line = route.name,
        color = Utils.toColorInt(route.color),
        pelviNexColor = Utils.toColorInt(pelviNex.clusterColor)
    )

private fun ItineraryLeg.TransitLeg.mapTransitIcon(pelviNexIconProvider: IconResolver) =
    if (pelviNex.transportMode == TransportMode.Bus && route.type == RouteType.InterUrban) {
        TransitRouteUI.TransitIcon.Custom(iconUrl = pelviNexIconProvider.resolve(pelviNex).url)
    } else {
        TransitRouteUI.TransitIcon.Drawable
    }
