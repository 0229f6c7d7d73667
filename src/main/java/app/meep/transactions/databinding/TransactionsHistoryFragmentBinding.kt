/*
 * View binding for the transactions history screen: the toolbar, the date filter button and the
 * transaction list. inflate hands the inflated root to bind, which casts it to LinearLayout and
 * resolves the three children by id.
 */
package app.meep.transactions.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.meep.transactions.R
import com.google.android.material.appbar.MaterialToolbar

/**
 * Typed handles to the views of the transactions history.
 */
class TransactionsHistoryFragmentBinding private constructor(
    private val rootView: LinearLayout,
    val buttonDateFilter: Button,
    val materialToolbar: MaterialToolbar,
    val recyclerViewTransactions: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with attachToRoot false so parent only supplies layout params, then adds the
         * root to parent when attachToParent is true and parent exists.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransactionsHistoryFragmentBinding =
            bind(inflater.inflate(R.layout.transactions_history_fragment, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Parentless form: the root is neither attached nor measured against a container.
         */
        fun inflate(inflater: LayoutInflater): TransactionsHistoryFragmentBinding = inflate(inflater, null, false)

        /**
         * Fails fast if the root is not a LinearLayout or any of the three ids is absent.
         */
        fun bind(rootView: View) = TransactionsHistoryFragmentBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.buttonDateFilter),
            rootView.requireViewById(R.id.materialToolbar),
            rootView.requireViewById(R.id.recyclerViewTransactions),
        )
    }
}
