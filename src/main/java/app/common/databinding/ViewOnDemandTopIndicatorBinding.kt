/*
 * Wraps the sheet's top indicator, holding only its root view, of any type, with no child fields.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.common.R

/** The handle at the top of the on-demand sheet. */
class ViewOnDemandTopIndicatorBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewOnDemandTopIndicatorBinding =
            bind(inflater.inflate(R.layout.view_on_demand_top_indicator, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Does no cast and no lookup: it stores whatever view it is given.
         */
        fun bind(rootView: View) = ViewOnDemandTopIndicatorBinding(rootView)
    }
}
