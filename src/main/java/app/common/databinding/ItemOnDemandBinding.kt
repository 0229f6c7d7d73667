/*
 * Gives an on-demand operator's row typed fields for its icon and name, made by inflating the row
 * layout or by binding a view already inflated.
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

/** Typed handles to the views of an on-demand operator's row. */
class ItemOnDemandBinding private constructor(
    private val rootView: LinearLayout,
    val onDemandIcon: ImageView,
    val onDemandName: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Given the list as parent and attachToParent false, the row takes its layout params from
         * the list but is not added to it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemOnDemandBinding =
            bind(inflater.inflate(R.layout.item_on_demand, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        fun bind(rootView: View) = ItemOnDemandBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.onDemandIcon),
            rootView.requireViewById(R.id.onDemandName),
        )
    }
}
