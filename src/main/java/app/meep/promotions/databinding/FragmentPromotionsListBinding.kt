/*
 * Wraps a view inflated elsewhere, since this binding offers no inflate, and casts it to
 * LinearLayout. Each child, including the content FrameLayout, is found with requireViewById,
 * which throws when an id is absent, so a layout mismatch fails at bind time rather than as a null
 * later. Being internal, the binding can only be used inside its module.
 */
package app.meep.promotions.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.meep.customviews.error.GenericErrorView
import app.meep.promotions.PromotionsNotFoundView
import app.meep.promotions.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Typed handles to the views of the promotions sheet: toolbar, progress, list, empty and error views.
 */
internal class FragmentPromotionsListBinding private constructor(
    private val rootView: LinearLayout,
    val content: FrameLayout,
    val error: GenericErrorView,
    val noPromotionsFound: PromotionsNotFoundView,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(rootView: View) = FragmentPromotionsListBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.content),
            rootView.requireViewById(R.id.error),
            rootView.requireViewById(R.id.noPromotionsFound),
            rootView.requireViewById(R.id.progressBar),
            rootView.requireViewById(R.id.recyclerView),
            rootView.requireViewById(R.id.toolbar),
        )
    }
}
