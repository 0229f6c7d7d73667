/*
 * Binds the itinerary sheet layout's views to typed fields. inflate builds the view and hands it
 * to bind, which casts the root and looks up the details container.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.common.R

/** Typed handles to the views of the itinerary detail's bottom sheet. */
class BottomSheetShowItineraryBinding private constructor(
    private val rootView: LinearLayout,
    val bottomSheetLayout: LinearLayout,
    val itineraryDetailsContainer: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The layout is inflated without attaching; it is added to parent afterwards only when
         * asked and when parent is not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetShowItineraryBinding =
            bind(inflater.inflate(R.layout.bottom_sheet_show_itinerary, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The same LinearLayout serves as both the root and bottomSheetLayout. A root of any other
         * type, or a missing itineraryDetailsContainer id, throws here.
         */
        fun bind(rootView: View) = BottomSheetShowItineraryBinding(
            rootView as LinearLayout,
            rootView,
            rootView.requireViewById(R.id.itineraryDetailsContainer),
        )
    }
}
