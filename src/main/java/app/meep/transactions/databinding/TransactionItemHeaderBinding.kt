/*
 * View binding for a transaction history day header. inflate builds the layout and passes its root
 * to bind. bind casts the root to LinearLayout and looks up the date text by id.
 */
package app.meep.transactions.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.transactions.R

/**
 * Typed handles to a day heading of the transactions history.
 */
class TransactionItemHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val textViewDate: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates without attaching, so layout params still come from parent, then adds the root
         * itself when attachToParent is true; with a null parent nothing is added.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransactionItemHeaderBinding =
            bind(inflater.inflate(R.layout.transaction_item_header, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        fun inflate(inflater: LayoutInflater): TransactionItemHeaderBinding = inflate(inflater, null, false)

        /**
         * Throws if the root is not a LinearLayout or if the date view is missing.
         */
        fun bind(rootView: View) = TransactionItemHeaderBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.textViewDate),
        )
    }
}
