/*
 * Gives the card list screen typed fields for its views. inflate builds the layout and passes its
 * root to bind, which casts the root and looks up each child by id. requireViewById throws at once
 * if any id is missing, so a layout change shows up when the binding is made, not on first use.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.R
import app.common.mycard.ui.list.MyCardListEmptyView

class FragmentMyCardListBinding private constructor(
    private val rootView: CoordinatorLayout,
    val emptyView: MyCardListEmptyView,
    val errorView: LinearLayout,
    /**
     * A plain horizontal bar: the list's HorizontalProgressBar (materialprogressbar 1.4.2) needs the
     * old support library's TintTypedArray, which isn't on the class path.
     */
    val loading: ProgressBar,
    val retry: Button,
    val rvCards: RecyclerView,
    val subtitle: TextView,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * The layout is always inflated unattached, then added to parent only when attachToParent
         * is true. With a null parent nothing is added and the root stays detached.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyCardListBinding =
            bind(inflater.inflate(R.layout.fragment_my_card_list, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Leaves the root without a parent for the caller to add.
         */
        fun inflate(inflater: LayoutInflater): FragmentMyCardListBinding = inflate(inflater, null, false)

        /** The cast assumes the layout's root is a CoordinatorLayout. */
        fun bind(rootView: View) = FragmentMyCardListBinding(
            rootView as CoordinatorLayout,
            rootView.requireViewById(R.id.emptyView),
            rootView.requireViewById(R.id.errorView),
            rootView.requireViewById(R.id.loading),
            rootView.requireViewById(R.id.retry),
            rootView.requireViewById(R.id.rvCards),
            rootView.requireViewById(R.id.subtitle),
        )
    }
}
