/*
 * Gives the header in the on-demand sheet typed fields for its icon and name, inflated alone or
 * bound from the view the sheet finds by its header id.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.common.R

/** Typed handles to the company zone's header in the on-demand sheet. */
class ViewOnDemandHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val czIcon: ImageView,
    val czName: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewOnDemandHeaderBinding =
            bind(inflater.inflate(R.layout.view_on_demand_header, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Throws if the root is not a LinearLayout or czIcon or czName is missing under it; the
         * lookups search only this header's subtree.
         */
        fun bind(rootView: View) = ViewOnDemandHeaderBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.czIcon),
            rootView.requireViewById(R.id.czName),
        )
    }
}
