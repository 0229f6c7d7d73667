/*
 * Gives the itinerary detail screen typed fields for its back button, map container, payment
 * method slot and select button, plus the bottom sheet as its own binding. inflate builds the
 * layout detached and binds it, adding the root to the parent only when asked and given one.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.common.R

/** Typed handles to the views of the itinerary detail screen. */
class FragmentShowItineraryBinding private constructor(
    private val rootView: CoordinatorLayout,
    val bottomSheet: BottomSheetShowItineraryBinding,
    val btnBack: ImageButton,
    val onDemandMapContainer: FrameLayout,
    val paymentMethod: FrameLayout,
    val selectJourney: Button,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShowItineraryBinding =
            bind(inflater.inflate(R.layout.fragment_show_itinerary, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Two ids differ from their fields, on_demand_map_container and payment_method; a missing
         * id, or a root that is not a CoordinatorLayout, throws.
         */
        fun bind(rootView: View) = FragmentShowItineraryBinding(
            rootView as CoordinatorLayout,
            BottomSheetShowItineraryBinding.bind(rootView.requireViewById(R.id.bottomSheet)),
            rootView.requireViewById(R.id.btnBack),
            rootView.requireViewById(R.id.on_demand_map_container),
            rootView.requireViewById(R.id.payment_method),
            rootView.requireViewById(R.id.selectJourney),
        )
    }
}
