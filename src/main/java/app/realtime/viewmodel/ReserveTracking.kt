/*
 * Extension functions on AnalyticsTracker turn reserve-screen taps into tracker calls. Plain taps
 * go through trackAction under fixed names. Events with data go through track. Expanding or
 * collapsing a leg's stops builds a TrackDetailsEvent or TrackDismissEvent over this tracker and
 * invokes it at once.
 */
package app.realtime.viewmodel

import android.content.Context
import app.analytics.screens.AnalyticsTracker
import app.analytics.screens.ReserveActionEvent
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import kotlin.jvm.internal.Ref

// What the reserve's detail screen records; each event carries the leg it concerns.

fun AnalyticsTracker.trackBackClick() = trackAction("reserve_back")

fun AnalyticsTracker.trackCancelClick() = trackAction("reserve_cancel")

fun AnalyticsTracker.trackLocationClick() = trackAction("reserve_location")

/**
 * The app's package name, read from the given Context, is sent as the event's value.
 */
fun AnalyticsTracker.trackParkingClick(context: Context) = track("reserve_parking", context.packageName)

/**
 * The itinerary is identified by its uiid.
 */
fun AnalyticsTracker.trackItinerary(itinerary: Itinerary) = track("reserve_itinerary", itinerary.uiid)

/** The leg [page] was shown for [millis] before the user moved to another. */
fun AnalyticsTracker.trackLegShown(page: Int, millis: Long) = track("reserve_leg_shown", mapOf("leg" to page, "millis" to millis))

/**
 * Sends a ReserveActionEvent built from the leg index, the zone id (which may be null) and the
 * mode.
 */
fun AnalyticsTracker.trackLegAction(leg: Int, pelviNexId: PelviNexId?, mode: TransportMode) =
    track(ReserveActionEvent(leg, pelviNexId, mode))

/**
 * Leg, zone id and mode are each wrapped in a Ref holder before the TrackDetailsEvent is built;
 * the result is whatever invoking that event returns.
 */
fun AnalyticsTracker.trackStopsExpanded(leg: Int, pelviNexId: PelviNexId?, mode: TransportMode) =
    TrackDetailsEvent(this, Ref.IntRef().apply { element = leg }, Ref.ObjectRef<PelviNexId?>().apply { element = pelviNexId }, mode.ref())()

/**
 * Same wrapping as trackStopsExpanded, but builds a TrackDismissEvent.
 */
fun AnalyticsTracker.trackStopsCollapsed(leg: Int, pelviNexId: PelviNexId?, mode: TransportMode) =
    TrackDismissEvent(this, Ref.IntRef().apply { element = leg }, Ref.ObjectRef<PelviNexId?>().apply { element = pelviNexId }, mode.ref())()

/**
 * Wraps the mode in the ObjectRef holder that the event constructors take.
 */
private fun TransportMode.ref() = Ref.ObjectRef<TransportMode>().also { it.element = this }
