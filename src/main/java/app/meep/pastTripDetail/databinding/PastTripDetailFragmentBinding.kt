/*
 * Binds the past trip detail layout's views to typed fields. bind looks each view up by id under
 * the given root and passes them to the private constructor in parameter order, so bind is the
 * only way to get an instance. The root must be a LinearLayout, or the cast in bind throws.
 */
package app.meep.pastTripDetail.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.meep.customviews.fare.FareView
import app.meep.customviews.search.results.legs.SearchResultLegsView
import app.meep.pastTripDetail.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Typed handles to the views of the past trip detail: places, times, fare, legs or operator, status. */
class PastTripDetailFragmentBinding private constructor(
    private val rootView: LinearLayout,
    val floatingActionButtonBack: FloatingActionButton,
    val textViewOrigin: TextView,
    val textViewDestination: TextView,
    val textViewDate: TextView,
    val textViewHour: TextView,
    val imageViewClock: ImageView,
    val textViewTime: TextView,
    val separatorTime: View,
    val textViewPrice: FareView,
    val linearLayoutBusStops: LinearLayout,
    val searchResultLegsView: SearchResultLegsView,
    val textViewTripStatusBusStops: TextView,
    val constraintLayoutOperator: ConstraintLayout,
    val imageViewOperator: ImageView,
    val textViewOperatorName: TextView,
    val textViewTripStatusOperator: TextView,
) : ViewBinding {
    /**
     * Returns LinearLayout, a narrower type than the View that ViewBinding declares.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * requireViewById throws when an id is not found under the root, so a layout missing any
         * of these views fails here at bind rather than at first use. The arguments must keep the
         * constructor's order: many share a type such as TextView, so a swap would still compile
         * but bind the wrong views.
         */
        fun bind(rootView: View) = PastTripDetailFragmentBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.floatingActionButtonBack),
            rootView.requireViewById(R.id.textViewOrigin),
            rootView.requireViewById(R.id.textViewDestination),
            rootView.requireViewById(R.id.textViewDate),
            rootView.requireViewById(R.id.textViewHour),
            rootView.requireViewById(R.id.imageViewClock),
            rootView.requireViewById(R.id.textViewTime),
            rootView.requireViewById(R.id.separatorTime),
            rootView.requireViewById(R.id.textViewPrice),
            rootView.requireViewById(R.id.linearLayoutBusStops),
            rootView.requireViewById(R.id.searchResultLegsView),
            rootView.requireViewById(R.id.textViewTripStatusBusStops),
            rootView.requireViewById(R.id.constraintLayoutOperator),
            rootView.requireViewById(R.id.imageViewOperator),
            rootView.requireViewById(R.id.textViewOperatorName),
            rootView.requireViewById(R.id.textViewTripStatusOperator),
        )
    }
}
