/*
 * Gives the overlay drawn over the on-demand map typed fields for its search bar, origin and
 * destination texts, centre marker, bottom panel and next button. It can be inflated on its own,
 * or bound from a view that another layout includes, as the new-design ride screen does through
 * its overlay id. The marker comes back as its own nested binding.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.common.R

/** Typed handles to the views over the on-demand map: the places searched, the marker that picks, the next step. */
class FragmentOnDemandHomeOverlayBinding private constructor(
    private val rootView: FrameLayout,
    val bottomPanel: LinearLayout,
    val destinationText: TextView,
    val locationMarker: ViewOnDemandLocationMarkerBinding,
    val nextButton: Button,
    val originText: TextView,
    val searchBar: LinearLayout,
    val selectingText: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnDemandHomeOverlayBinding =
            bind(inflater.inflate(R.layout.fragment_on_demand_home_overlay, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The root must be a FrameLayout; the marker's binding searches only inside the view whose
         * id is locationMarker.
         */
        fun bind(rootView: View) = FragmentOnDemandHomeOverlayBinding(
            rootView as FrameLayout,
            rootView.requireViewById(R.id.bottomPanel),
            rootView.requireViewById(R.id.destinationText),
            ViewOnDemandLocationMarkerBinding.bind(rootView.requireViewById(R.id.locationMarker)),
            rootView.requireViewById(R.id.nextButton),
            rootView.requireViewById(R.id.originText),
            rootView.requireViewById(R.id.searchBar),
            rootView.requireViewById(R.id.selectingText),
        )
    }
}
