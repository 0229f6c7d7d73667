/*
 * Builds a trip search bar from origin and destination address rows plus a trip options panel, and
 * exposes its switches and passenger picker. The first init inflates the layout and builds a
 * SearchBarBinding, or throws if any required child is missing. The visibility properties write
 * straight to the bound views. The two switch setters also recompute the shared switches label.
 * The state property shows or hides the origin row, separators and options panel as one group. The
 * second init applies the starting state, so it must stay after the binding is built.
 */
package app.meep.customviews.onDemand.searchBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.meep.customviews.R
import app.meep.customviews.databinding.SearchBarBinding
import app.meep.customviews.databinding.TripPlanOptionsBinding
import app.meep.customviews.picker.PassengersPickerView
import com.google.android.material.switchmaterial.SwitchMaterial
import views.hide
import views.show
import viewutils.ViewFinder

class OnDemandSearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: SearchBarBinding

    init {
        // The layout is inflated without attaching and then added by hand, so the binding root is
        // the layout's own root view rather than this view.
        val root = LayoutInflater.from(context).inflate(R.layout.view_on_demand_search_bar, this, false)
        addView(root)
        // Binds the required child views; missingId holds the id of the view being looked up
        var missingId = R.id.donut_from
        // Each lookup that returns null leaves run with null, and missingId still names the failed
        // view. For example, a missing donut_to makes the thrown message name donut_to.
        binding = run {
            val donutFrom = ViewFinder.findChildViewById<ImageView>(root, missingId) ?: return@run null
            missingId = R.id.donut_to
            val donutTo = ViewFinder.findChildViewById<ImageView>(root, missingId) ?: return@run null
            missingId = R.id.from
            val from = ViewFinder.findChildViewById<OnDemandSearchAddressView>(root, missingId)
                ?: return@run null
            missingId = R.id.line_from_to
            val lineFromTo = ViewFinder.findChildViewById<View>(root, missingId) ?: return@run null
            missingId = R.id.separator_address
            val separatorAddress = ViewFinder.findChildViewById<View>(root, missingId) ?: return@run null
            missingId = R.id.separator_options
            val separatorOptions = ViewFinder.findChildViewById<View>(root, missingId) ?: return@run null
            missingId = R.id.to
            val to = ViewFinder.findChildViewById<OnDemandSearchAddressView>(root, missingId)
                ?: return@run null
            missingId = R.id.tripPlanOptions
            val tripPlanOptions = ViewFinder.findChildViewById<View>(root, missingId) ?: return@run null
            // The layout root must be a ConstraintLayout or the cast throws. The options child is
            // wrapped in its own binding.
            SearchBarBinding(
                root as ConstraintLayout,
                donutFrom,
                donutTo,
                from,
                lineFromTo,
                separatorAddress,
                separatorOptions,
                to,
                TripPlanOptionsBinding.bind(tripPlanOptions)
            )
        } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Lazy, so it is built on first state change, after binding exists. The to row is not included
     * and stays visible in every state.
     */
    private val fromAndOptionsViews: List<View> by lazy {
        listOf(
            binding.from,
            binding.separatorAddress,
            binding.tripPlanOptions.root,
            binding.separatorOptions
        )
    }

    /**
     * The initializer does not run the setter, so the picker keeps its layout visibility until
     * this is assigned.
     */
    var showPassengersPicker: Boolean = true
        set(newValue) {
            field = newValue
            binding.tripPlanOptions.passengersPicker.visibility = if (newValue) View.VISIBLE else View.GONE
        }

    /**
     * Both switch setters refresh the label because it depends on the pair; the passengers setter
     * does not.
     */
    var showDisabledPassengersSwitch: Boolean = true
        set(newValue) {
            field = newValue
            binding.tripPlanOptions.switchDisabled.visibility = if (newValue) View.VISIBLE else View.GONE
            updateSwitchesLabelVisibility()
        }

    var showBabyStrollerSwitch: Boolean = true
        set(newValue) {
            field = newValue
            binding.tripPlanOptions.switchBabyStroller.visibility = if (newValue) View.VISIBLE else View.GONE
            updateSwitchesLabelVisibility()
        }

    val passengersPicker: PassengersPickerView
        get() = binding.tripPlanOptions.passengersPicker

    val switchDisabled: SwitchMaterial
        get() = binding.tripPlanOptions.switchDisabled

    val switchBabyStroller: SwitchMaterial
        get() = binding.tripPlanOptions.switchBabyStroller

    /**
     * The label is shown only when both switches are visible. For example, hiding just the baby
     * stroller switch also hides the label.
     */
    internal fun updateSwitchesLabelVisibility() {
        binding.tripPlanOptions.tvSwitchesLabel.visibility =
            if (
                binding.tripPlanOptions.switchDisabled.visibility == View.VISIBLE
                && binding.tripPlanOptions.switchBabyStroller.visibility == View.VISIBLE
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The initializer sets only the field; the init block below is what first applies a state to
     * the views.
     */
    var state: DisplayState = DisplayState.SHOW_ORIGIN_ONLY
        set(newValue) {
            field = newValue
            when (newValue) {
                DisplayState.SHOW_ORIGIN_ONLY -> {
                    fromAndOptionsViews.forEach { it.hide() }
                }
                DisplayState.SHOW_ALL -> {
                    fromAndOptionsViews.forEach { it.show() }
                }
            }
        }

    init {
        // The layout preview shows every part, while at runtime the bar starts with the origin
        // group hidden.
        state = if (isInEditMode) DisplayState.SHOW_ALL else DisplayState.SHOW_ORIGIN_ONLY
    }

    enum class DisplayState {
        SHOW_ORIGIN_ONLY,
        SHOW_ALL
    }

    fun setFromAddress(address: String) {
        binding.from.setAddress(address)
    }

    fun setOnFromFieldClickListener(listener: OnClickListener) {
        binding.from.setOnClickListener(listener)
    }

    fun setOnToFieldClickListener(listener: OnClickListener) {
        binding.to.setOnClickListener(listener)
    }

    fun setToAddress(address: String) {
        binding.to.setAddress(address)
    }

    /**
     * Visibility changes made directly through this binding bypass the setters, so tvSwitchesLabel
     * is not updated for them.
     */
    fun getTripPlanOptions(): TripPlanOptionsBinding {
        return binding.tripPlanOptions
    }
}
