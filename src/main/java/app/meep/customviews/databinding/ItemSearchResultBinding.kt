/*
 * Provides hand-written view bindings for item_search_result, which is a merge layout. inflate
 * adds the layout's views straight into the parent, then looks up each view by id within that
 * parent. getRoot returns the parent itself.
 */
package app.meep.customviews.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.customviews.R
import app.meep.customviews.fare.FareView
import app.meep.customviews.search.results.legs.SearchResultLegsView

/** Typed handles to item_search_result, inflated into its parent (a merge layout). */
class ItemSearchResultBinding private constructor(
    private val rootView: ViewGroup,
    val tripDuration: TextView,
    val tripPrice: FareView,
    val ivInfo: ImageView,
    val tripInterval: TextView,
    val tripTransport: TextView,
    val legs: SearchResultLegsView,
    val tripEmissions: TextView,
    val gamification: TextView,
) : ViewBinding {
    /**
     * The root is the parent passed to inflate, not a view from this layout.
     */
    override fun getRoot(): ViewGroup = rootView

    companion object {
        /**
         * With a merge layout, LayoutInflater accepts only a non-null parent and attachToParent
         * set to true; false makes inflate throw.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemSearchResultBinding {
            inflater.inflate(R.layout.item_search_result, parent, attachToParent)
            // requireViewById throws if an id is absent, so a layout missing any of these views
            // fails here rather than at first use.
            return ItemSearchResultBinding(
                parent,
                parent.requireViewById(R.id.tripDuration),
                parent.requireViewById(R.id.tripPrice),
                parent.requireViewById(R.id.ivInfo),
                parent.requireViewById(R.id.tripInterval),
                parent.requireViewById(R.id.tripTransport),
                parent.requireViewById(R.id.legs),
                parent.requireViewById(R.id.tripEmissions),
                parent.requireViewById(R.id.gamification),
            )
        }
    }
}
