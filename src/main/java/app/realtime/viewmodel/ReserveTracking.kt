package app.realtime.viewmodel

import android.content.Context
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode

// What the reserve's detail screen records; each event carries the leg it concerns.

fun AnalyticsTracker.trackBackClick() = trackAction("reserve_back")

fun AnalyticsTracker.trackCancelClick() = trackAction("reserve_cancel")

fun AnalyticsTracker.trackLocationClick() = trackAction("reserve_location")

fun AnalyticsTracker.trackParkingClick(context: Context) = track("reserve_parking", context.packageName)

fun AnalyticsTracker.trackItinerary(itinerary: Itinerary) = track("reserve_itinerary", itinerary.uiid)

/** The leg [page] was shown for [millis] before the user moved to another. */
fun AnalyticsTracker.trackLegShown(page: Int, millis: Long) = track("reserve_leg_shown", mapOf("leg" to page, "millis" to millis))

fun AnalyticsTracker.trackLegAction(leg: Int, pelviNexId: PelviNexId?, mode: TransportMode) =
    track("reserve_leg_action", legParams(leg, pelviNexId, mode))

fun AnalyticsTracker.trackStopsExpanded(leg: Int, pelviNexId: PelviNexId?, mode: TransportMode) =
    track("reserve_stops_expanded", legParams(leg, pelviNexId, mode))

fun AnalyticsTracker.trackStopsCollapsed(leg: Int, pelviNexId: PelviNexId?, mode: TransportMode) =
    track("reserve_stops_collapsed", legParams(leg, pelviNexId, mode))

private fun legParams(leg: Int, pelviNexId: PelviNexId?, mode: TransportMode) =
    mapOf("leg" to leg, "company" to pelviNexId?.value, "mode" to mode.name)
