/*
 * Gives the origin sign typed fields for its label and pin image, inflated alone or bound from the
 * view the origin bubble finds by its sign id.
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

/** The pickup's sign: its address over the pin. */
class ViewOnDemandOriginSignBinding private constructor(
    private val rootView: LinearLayout,
    val label: TextView,
    val pin: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewOnDemandOriginSignBinding =
            bind(inflater.inflate(R.layout.view_on_demand_origin_sign, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Throws if the root is not a LinearLayout or the label or pin id is missing, so both
         * fields are set once the binding is built.
         */
        fun bind(rootView: View) = ViewOnDemandOriginSignBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.label),
            rootView.requireViewById(R.id.pin),
        )
    }
}
