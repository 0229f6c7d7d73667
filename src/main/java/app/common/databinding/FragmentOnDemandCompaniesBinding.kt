/*
 * Gives the on-demand operators list typed fields for its error view, progress bar, list and
 * toolbar. inflate builds the layout detached, binds it, and adds its root to the parent only when
 * attachToParent is true and a parent is given; bind can also wrap a view inflated elsewhere.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.R
import app.meep.customviews.error.GenericErrorView
import com.google.android.material.appbar.MaterialToolbar

/** Typed handles to the views of the on-demand operators list. */
class FragmentOnDemandCompaniesBinding private constructor(
    private val rootView: LinearLayout,
    val errorView: GenericErrorView,
    val progressBar: ProgressBar,
    val rvCompanies: RecyclerView,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnDemandCompaniesBinding =
            bind(inflater.inflate(R.layout.fragment_on_demand_companies, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Throws if the root is not a LinearLayout or one of the four ids is missing, so a built
         * binding has no null field.
         */
        fun bind(rootView: View) = FragmentOnDemandCompaniesBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.errorView),
            rootView.requireViewById(R.id.progressBar),
            rootView.requireViewById(R.id.rvCompanies),
            rootView.requireViewById(R.id.toolbar),
        )
    }
}
