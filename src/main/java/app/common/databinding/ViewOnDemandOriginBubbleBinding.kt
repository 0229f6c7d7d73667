/*
 * Holds the origin bubble's root FrameLayout and its sign as a nested binding, built by inflate or
 * from the view the older ride screen finds by its originBubble id.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.common.R

/** The pickup's pin over the on-demand map, with its sign. */
class ViewOnDemandOriginBubbleBinding private constructor(
    private val rootView: FrameLayout,
    val sign: ViewOnDemandOriginSignBinding,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewOnDemandOriginBubbleBinding =
            bind(inflater.inflate(R.layout.view_on_demand_origin_bubble, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The sign is the bubble's only field; its label and pin are reached through it, looked up
         * under the view whose id is sign.
         */
        fun bind(rootView: View) = ViewOnDemandOriginBubbleBinding(
            rootView as FrameLayout,
            ViewOnDemandOriginSignBinding.bind(rootView.requireViewById(R.id.sign)),
        )
    }
}
