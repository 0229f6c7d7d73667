/*
 * Each of the five icon and label slots hands off to one of two shared helpers, stopNameAndTime or
 * stopDetails, with a fresh Modifier. The icon slots differ only in the isEmphasized flag they
 * pass, and the two label slots make the same call. BasicDetailsContent draws the route chips
 * itself.
 */
package stoprow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.meep.domain.models.stop.Stop
import app.meep.domain.models.stop.StopRealtimeInfo
import app.meep.domain.models.transit.Route
import app.meep.domain.models.transit.StopRoutesBasic
import app.meep.routedetail.StopTapAction
import app.meep.routedetail.StopTapHandler
import app.util.toColor

// The parts of a stop's row on a route's timeline: beside the mark the stop's name and time (the
// trip's ends emphasised), under it the stop's details.

@Composable
internal fun OriginIconContent(stopRealtimeInfo: StopRealtimeInfo, stopRoutesBasic: StopRoutesBasic?) =
    stopNameAndTime(Modifier, stopRealtimeInfo, isEmphasized = true)

/**
 * Same call as the origin slot, so both ends of the trip are emphasised alike.
 */
@Composable
internal fun DestinationIconContent(stopRealtimeInfo: StopRealtimeInfo, stopRoutesBasic: StopRoutesBasic?) =
    stopNameAndTime(Modifier, stopRealtimeInfo, isEmphasized = true)

/**
 * Stops between the ends use the same helper with isEmphasized false, so only their emphasis
 * differs from the ends.
 */
@Composable
internal fun CircleIconContent(stopRealtimeInfo: StopRealtimeInfo, stopRoutesBasic: StopRoutesBasic?) =
    stopNameAndTime(Modifier, stopRealtimeInfo, isEmphasized = false)

/**
 * Only the stop is taken out of stopRealtimeInfo; the route, the basic routes, the tap handler and
 * the tap action all go on to stopDetails, which handles taps.
 */
@Composable
internal fun OriginLabelContent(
    stopRealtimeInfo: StopRealtimeInfo,
    route: Route?,
    stopRoutesBasic: StopRoutesBasic?,
    stopTapHandler: StopTapHandler,
    stopTapAction: StopTapAction,
) = stopDetails(Modifier, stopRealtimeInfo.stop, route, stopRoutesBasic, stopTapHandler, stopTapAction)

/**
 * Makes exactly the same call as OriginLabelContent.
 */
@Composable
internal fun DestinationLabelContent(
    stopRealtimeInfo: StopRealtimeInfo,
    route: Route?,
    stopRoutesBasic: StopRoutesBasic?,
    stopTapHandler: StopTapHandler,
    stopTapAction: StopTapAction,
) = stopDetails(Modifier, stopRealtimeInfo.stop, route, stopRoutesBasic, stopTapHandler, stopTapAction)

/** The lines that serve [stop], each in its colour. */
@Composable
internal fun BasicDetailsContent(stopRoutesBasic: StopRoutesBasic, stop: Stop) {
    // One chip per route in list order: the short name in white on a 4 dp rounded background in
    // the route's colour, converted by toColor. The chips are emitted straight into the caller's
    // layout, and an empty route list draws nothing.
    stopRoutesBasic.routes.forEach { route ->
        Text(
            route.shortName,
            Modifier.background(route.color.toColor(), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
