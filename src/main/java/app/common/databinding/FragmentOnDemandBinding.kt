/*
 * Gives the older on-demand ride screen typed fields for its views, made by inflate or by bind
 * from a view already inflated. inflate inflates the layout detached and only then, if asked and
 * given a parent, adds the root to it, so when a parent is given the new view takes its layout
 * params from that parent. bind casts the root to CoordinatorLayout and resolves each id once. The
 * bottom sheet and the origin bubble come back as their own bindings, each built from the view
 * their id finds.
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
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Typed handles to the views of the older on-demand ride screen. */
class FragmentOnDemandBinding private constructor(
    private val rootView: CoordinatorLayout,
    val bottomButtons: LinearLayout,
    val bottomSheet: ViewOnDemandBottomSheetBinding,
    val cancel: Button,
    val confirm: LoadingButton,
    val courtesyTv: TextView,
    val errorTv: TextView,
    val floatingActionButtonBack: FloatingActionButton,
    val floatingActionButtonClose: FloatingActionButton,
    val locateButton: FloatingActionButton,
    val materialCardViewCourtesy: MaterialCardView,
    val materialCardViewError: MaterialCardView,
    val onDemandMapContainer: FrameLayout,
    val originBubble: ViewOnDemandOriginBubbleBinding,
    val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * With attachToParent true but a null parent, the view is inflated and bound but left
         * unattached, and the caller must add it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnDemandBinding =
            bind(inflater.inflate(R.layout.fragment_on_demand, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * The map container's id is on_demand_map_container while the field is
         * onDemandMapContainer; any id that no view under the root carries makes this throw.
         */
        fun bind(rootView: View) = FragmentOnDemandBinding(
            rootView as CoordinatorLayout,
            rootView.requireViewById(R.id.bottomButtons),
            ViewOnDemandBottomSheetBinding.bind(rootView.requireViewById(R.id.bottomSheet)),
            rootView.requireViewById(R.id.cancel),
            rootView.requireViewById(R.id.confirm),
            rootView.requireViewById(R.id.courtesyTv),
            rootView.requireViewById(R.id.errorTv),
            rootView.requireViewById(R.id.floatingActionButtonBack),
            rootView.requireViewById(R.id.floatingActionButtonClose),
            rootView.requireViewById(R.id.locateButton),
            rootView.requireViewById(R.id.materialCardViewCourtesy),
            rootView.requireViewById(R.id.materialCardViewError),
            rootView.requireViewById(R.id.on_demand_map_container),
            ViewOnDemandOriginBubbleBinding.bind(rootView.requireViewById(R.id.originBubble)),
            rootView.requireViewById(R.id.progressBar),
        )
    }
}
