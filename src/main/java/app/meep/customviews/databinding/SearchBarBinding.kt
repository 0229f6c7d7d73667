/*
 * Holds the already-found views of the on-demand search bar: the two address rows with their
 * markers and joining line, the two separators, and the nested trip options binding. The
 * constructor is internal, so instances are made only inside this module.
 */
package app.meep.customviews.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.meep.customviews.onDemand.searchBar.OnDemandSearchAddressView

/** Typed handles to view_on_demand_search_bar; OnDemandSearchBarView looks the views up itself. */
class SearchBarBinding internal constructor(
    private val rootView: ConstraintLayout,
    val donutFrom: ImageView,
    val donutTo: ImageView,
    internal val from: OnDemandSearchAddressView,
    val lineFromTo: View,
    val separatorAddress: View,
    val separatorOptions: View,
    internal val to: OnDemandSearchAddressView,
    val tripPlanOptions: TripPlanOptionsBinding,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout that was passed in, keeping its concrete type rather than plain
     * View.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
