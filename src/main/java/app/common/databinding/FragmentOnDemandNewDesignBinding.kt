/*
 * Gives the on-demand ride screen typed fields for its map container, toolbar, buttons, messages
 * and progress bar, with two parts as nested bindings: the bottom sheet, and the overlay, whose
 * marker is a further binding. inflate builds the layout detached and binds it; bind resolves each
 * id once, and the fields are vals, so they keep those views for the binding's life.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.common.R
import app.meep.customviews.loading.LoadingButton
import com.google.android.material.appbar.MaterialToolbar

/** Typed handles to the views of the on-demand ride screen. */
class FragmentOnDemandNewDesignBinding private constructor(
    private val rootView: CoordinatorLayout,
    val bottomButtons: LinearLayout,
    val bottomSheet: BottomSheetOnDemandBinding,
    val cancel: Button,
    val confirm: LoadingButton,
    val courtesyTv: TextView,
    val errorTv: TextView,
    val onDemandMapContainer: FrameLayout,
    val overlay: FragmentOnDemandHomeOverlayBinding,
    val progressBar: ProgressBar,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnDemandNewDesignBinding =
            bind(inflater.inflate(R.layout.fragment_on_demand_new_design, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Nested bindings are built from the views their ids find, so the overlay's fields are
         * looked up only under the view whose id is overlay, and the map container uses the id
         * on_demand_map_container. A root that is not a CoordinatorLayout, or a missing id at any
         * depth, throws.
         */
        fun bind(rootView: View) = FragmentOnDemandNewDesignBinding(
            rootView as CoordinatorLayout,
            rootView.requireViewById(R.id.bottomButtons),
            BottomSheetOnDemandBinding.bind(rootView.requireViewById(R.id.bottomSheet)),
            rootView.requireViewById(R.id.cancel),
            rootView.requireViewById(R.id.confirm),
            rootView.requireViewById(R.id.courtesyTv),
            rootView.requireViewById(R.id.errorTv),
            rootView.requireViewById(R.id.on_demand_map_container),
            FragmentOnDemandHomeOverlayBinding.bind(rootView.requireViewById(R.id.overlay)),
            rootView.requireViewById(R.id.progressBar),
            rootView.requireViewById(R.id.toolbar),
        )
    }
}
