/*
 * Two sheet fragments that build their views in code. The route fragment shows a waiting message
 * naming the company zone from its arguments. The itinerary fragment can receive search results
 * before or after its view exists. It keeps the latest results and writes the first itinerary's
 * times and fare once both the results and the view are there.
 */
package ondemand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.common.R
import app.meep.common.models.toHuman
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.search.SearchResultsData
import times.TimeFormatter

/**
 * Gives null when there are no arguments or no "company_zone" entry. The zone's name then shows as
 * an empty string.
 */
private fun Fragment.companyZone(): PelviNex? =
    arguments?.let { BundleCompat.getSerializable(it, "company_zone", PelviNex::class.java) }

/** The sheet's content while the ride between the two places is searched. */
class OnDemandRouteFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // setPadding takes raw pixels, so these gaps do not scale with screen density.
            setPadding(32, 16, 32, 16)
            text = getString(R.string.on_demand_looking_for_ride, companyZone()?.name.orEmpty())
        }
}

/** The sheet's content once a ride is found: its times and price. */
open class OnDemandItineraryFragment : Fragment() {
    private var summary: TextView? = null
    private var results: SearchResultsData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 16, 32, 16)
            summary = TextView(inflater.context).also(::addView)
            // Shows results that arrived before the view was built.
            results?.let(::show)
        }

    fun showSearchResults(data: SearchResultsData) {
        results = data
        // A null summary means the view is not created yet. The data stays in results and is shown
        // when onCreateView runs.
        if (summary != null) show(data)
    }

    /** How much of the sheet the ride's summary takes, in pixels. */
    fun bottomOffset(): Int = view?.height ?: 0

    private fun show(data: SearchResultsData) {
        // Only the first itinerary is shown, and an empty list leaves the text unchanged. A
        // missing fare or price gives an empty price string.
        val itinerary = data.itineraries.firstOrNull() ?: return
        summary?.text = getString(
            R.string.on_demand_ride_for,
            TimeFormatter.formatRange(itinerary.startTime, itinerary.endTime),
            itinerary.itineraryFare?.price?.toHuman().orEmpty(),
        )
    }
}
