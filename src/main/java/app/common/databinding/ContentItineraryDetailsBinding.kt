/*
 * Binds the itinerary details layout's legs container and result view to typed fields. inflate
 * creates the view and sends it through bind, which does the cast and the id lookups.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.common.R
import app.meep.customviews.search.results.SearchResultView

/** Typed handles to the views of an itinerary's details: its result row and its legs. */
class ContentItineraryDetailsBinding private constructor(
    private val rootView: LinearLayout,
    val itineraryLegs: LinearLayout,
    val searchResult: SearchResultView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflating with attach false and then calling addView keeps bind the only place that
         * builds the binding. A null parent simply leaves the view unattached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentItineraryDetailsBinding =
            bind(inflater.inflate(R.layout.content_itinerary_details, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The root has to be a LinearLayout, and both ids have to be present; otherwise the cast
         * or requireViewById throws.
         */
        fun bind(rootView: View) = ContentItineraryDetailsBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.itineraryLegs),
            rootView.requireViewById(R.id.searchResult),
        )
    }
}
