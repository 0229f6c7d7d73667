/*
 * Builds one row per itinerary leg inside a given LinearLayout, and each row opens or closes when
 * tapped. bind makes an ItineraryLegView for each leg, fills it with setLeg and sets its click
 * handler. Opening a row calls back, so the caller can fetch that leg's next departure and pass it
 * to showRealtime. The expanded flag decides which lines show. Both its setter and showRealtime
 * recompute the departure line's visibility, so a result can arrive before or after the row opens.
 */
package itinerarydetails

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.itinerary.getTransportModes
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.pelviNex.TransportModeInfo
import app.meep.domain.models.transit.StopTimeInfo
import legs.ExpandState
import times.TimeFormatter
import transportmodes.TransportModeFormatter
import java.text.DateFormat

/** Fills a container with a row per leg of an itinerary; a tap on a row shows or hides its details. */
class ItineraryLegsAdapter {
    fun bind(
        container: LinearLayout,
        legs: List<ItineraryLeg>,
        onLegClick: (ItineraryLeg, ItineraryLegView) -> Unit,
        onSheetStateChanged: (ExpandState) -> Unit,
    ) {
        // Clearing first makes a second bind replace the rows instead of adding to them.
        container.removeAllViews()
        legs.forEach { leg ->
            val view = ItineraryLegView(container.context).apply { setLeg(leg) }
            view.setOnClickListener {
                view.expanded = !view.expanded
                // Only an opening tap reports the leg. Every tap reports the tapped row's new
                // state, so closing one row sends COLLAPSED even while other rows stay open.
                if (view.expanded) onLegClick(leg, view)
                onSheetStateChanged(if (view.expanded) ExpandState.EXPANDED else ExpandState.COLLAPSED)
            }
            container.addView(view)
        }
    }
}

/** One leg: its mode, line and times; expanded, where it goes and its line's next departure. */
class ItineraryLegView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    private val details = TextView(context)
    private val realtime = TextView(context)

    var expanded: Boolean = false
        set(value) {
            field = value
            details.isVisible = value
            realtime.isVisible = value && !realtime.text.isNullOrEmpty()
        }

    init {
        orientation = VERTICAL
        addView(title)
        addView(details)
        addView(realtime)
        // The field initializer does not run the setter, so this assignment is what hides details
        // and realtime at start.
        expanded = false
    }

    fun setLeg(leg: ItineraryLeg) {
        // first() and TransportMode.valueOf throw unless the leg yields at least one mode whose
        // name is a TransportMode constant.
        val mode = TransportModeFormatter(resources).getName(TransportModeInfo(TransportMode.valueOf(listOf(leg).getTransportModes().first()), null))
        val line = (leg as? ItineraryLeg.TransitLeg)?.route?.let { " ${it.shortName} ${it.headsign}" }.orEmpty()
        title.text = "$mode$line · ${TimeFormatter.formatRange(leg.startTime, leg.endTime)}"
        details.text = context.getString(R.string.itinerary_leg_from_to, leg.from.address, leg.to.address)
    }

    /** The next departure of [leg]'s line, or that there is none to show. */
    fun showRealtime(leg: ItineraryLeg, info: StopTimeInfo?) {
        val next = info?.nextArrival
        realtime.text = when {
            leg !is ItineraryLeg.TransitLeg -> null
            next == null -> context.getString(R.string.itinerary_leg_no_departures)
            else -> context.getString(
                if (info.isRealtime) R.string.itinerary_leg_next_live else R.string.itinerary_leg_next_scheduled,
                DateFormat.getTimeInstance(DateFormat.SHORT).format(next),
            )
        }
        realtime.isVisible = expanded && !realtime.text.isNullOrEmpty()
    }
}
