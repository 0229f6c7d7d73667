/*
 * View binding for the trip history fragment's layout, made only through bind from a view that is
 * already inflated, since it has no inflate helper. bind casts the root to LinearLayout and
 * fetches each of the nine child views by id. These are the toolbar, the filter bar and its two
 * buttons, the progress bar, the journey list, and the three views for not logged in, no results
 * and error.
 */
package app.meep.tripHistory.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import app.meep.customviews.empty.searchresult.TripHistoryEmptyView
import app.meep.customviews.empty.searchresult.TripHistoryErrorView
import app.meep.customviews.empty.searchresult.TripHistoryNotLoggedView
import app.meep.customviews.journeys.JourneyList
import app.meep.tripHistory.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/** Typed handles to the views of the fragment trip history: filters, list and its empty states. */
class FragmentTripHistoryBinding private constructor(
    private val rootView: LinearLayout,
    val materialToolbar: MaterialToolbar,
    val filters: LinearLayout,
    val buttonStatusFilter: MaterialButton,
    val buttonDateFilter: MaterialButton,
    val progressBar: ProgressBar,
    val journeyList: JourneyList,
    val notLogged: TripHistoryNotLoggedView,
    val noResults: TripHistoryEmptyView,
    val error: TripHistoryErrorView,
) : ViewBinding {
    /**
     * Returns the same root view that bind received.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Fails on the first id it cannot find, or with a cast error if the root is not a
         * LinearLayout; the view classes declared for each field must match those in the layout.
         */
        fun bind(rootView: View) = FragmentTripHistoryBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.materialToolbar),
            rootView.requireViewById(R.id.filters),
            rootView.requireViewById(R.id.buttonStatusFilter),
            rootView.requireViewById(R.id.buttonDateFilter),
            rootView.requireViewById(R.id.progressBar),
            rootView.requireViewById(R.id.journeyList),
            rootView.requireViewById(R.id.notLogged),
            rootView.requireViewById(R.id.noResults),
            rootView.requireViewById(R.id.error),
        )
    }
}
