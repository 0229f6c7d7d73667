/*
 * Binds the on-demand sheet layout's views to typed fields. inflate inflates the layout and passes
 * it to bind, which casts the root and finds each child by id. The header and the top indicator
 * are wrapped in their own bindings.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.common.R

/** Typed handles to the views of the on-demand sheet. */
class BottomSheetOnDemandBinding private constructor(
    private val rootView: LinearLayout,
    val bottomSheetLayout: LinearLayout,
    val header: ViewOnDemandHeaderBinding,
    val ondemandHost: FrameLayout,
    val topIndicator: ViewOnDemandTopIndicatorBinding,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view is inflated unattached and added to parent only when attachToParent is true; if
         * parent is null, nothing is added.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetOnDemandBinding =
            bind(inflater.inflate(R.layout.bottom_sheet_on_demand, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The root is passed twice, as the root and as bottomSheetLayout. The cast fails if the
         * root is not a LinearLayout, and requireViewById throws when an id is missing.
         */
        fun bind(rootView: View) = BottomSheetOnDemandBinding(
            rootView as LinearLayout,
            rootView,
            ViewOnDemandHeaderBinding.bind(rootView.requireViewById(R.id.header)),
            rootView.requireViewById(R.id.ondemandHost),
            ViewOnDemandTopIndicatorBinding.bind(rootView.requireViewById(R.id.topIndicator)),
        )
    }
}
