/*
 * Gives the older on-demand screen's sheet typed fields for its expanded-state view, host frame
 * and two nested bindings, the header and the top indicator. It is built by inflate or by bind
 * from the view the ride screen finds by its bottomSheet id.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.common.R

/** Typed handles to the views of the older on-demand screen's sheet. */
class ViewOnDemandBottomSheetBinding private constructor(
    private val rootView: LinearLayout,
    val bottomSheetContainer: LinearLayout,
    val bottomSheetExpandedStatus: View,
    val header: ViewOnDemandHeaderBinding,
    val ondemandHost: FrameLayout,
    val topIndicator: ViewOnDemandTopIndicatorBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewOnDemandBottomSheetBinding =
            bind(inflater.inflate(R.layout.view_on_demand_bottom_sheet, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The root itself fills bottomSheetContainer, so that field and the root are the same
         * LinearLayout; only the other four fields are looked up by id.
         */
        fun bind(rootView: View) = ViewOnDemandBottomSheetBinding(
            rootView as LinearLayout,
            rootView,
            rootView.requireViewById(R.id.bottomSheetExpandedStatus),
            ViewOnDemandHeaderBinding.bind(rootView.requireViewById(R.id.header)),
            rootView.requireViewById(R.id.ondemandHost),
            ViewOnDemandTopIndicatorBinding.bind(rootView.requireViewById(R.id.topIndicator)),
        )
    }
}
