/*
 * Gives the marker over the on-demand map a typed field for its image, inflated alone or bound
 * from the view the overlay finds by its locationMarker id.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.common.R

/** Typed handles to the marker in the middle of the on-demand map. */
class ViewOnDemandLocationMarkerBinding private constructor(
    private val rootView: FrameLayout,
    val marker: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewOnDemandLocationMarkerBinding =
            bind(inflater.inflate(R.layout.view_on_demand_location_marker, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The root must be a FrameLayout holding a view with the marker id, or this throws.
         */
        fun bind(rootView: View) = ViewOnDemandLocationMarkerBinding(
            rootView as FrameLayout,
            rootView.requireViewById(R.id.marker),
        )
    }
}
