/*
 * Wraps a trip options view that has already been inflated. It finds the passenger picker, the
 * switches' label and the two switches by id once, so callers can use them as typed fields.
 */
package app.meep.customviews.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.customviews.R
import app.meep.customviews.picker.PassengersPickerView
import com.google.android.material.switchmaterial.SwitchMaterial

/** Typed handles to view_trip_plan_options: passengers and the accessibility switches. */
class TripPlanOptionsBinding private constructor(
    private val rootView: View,
    val passengersPicker: PassengersPickerView,
    val tvSwitchesLabel: TextView,
    val switchDisabled: SwitchMaterial,
    val switchBabyStroller: SwitchMaterial,
) : ViewBinding {
    /**
     * This is the same view that bind was given, not its parent.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The constructor is private, so bind is the only way to build this binding.
         * requireViewById throws when an id is not found in the view, so a layout missing any of
         * these four views fails here rather than at first use.
         */
        fun bind(view: View) = TripPlanOptionsBinding(
            view,
            view.requireViewById(R.id.passengersPicker),
            view.requireViewById(R.id.tvSwitchesLabel),
            view.requireViewById(R.id.switchDisabled),
            view.requireViewById(R.id.switchBabyStroller),
        )
    }
}
