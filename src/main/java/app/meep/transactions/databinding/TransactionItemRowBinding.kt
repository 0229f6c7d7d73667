/*
 * View binding for one transaction row. Either inflate overload ends in bind, which casts the root
 * to LinearLayout and fetches the icon, the fare view and the title by id.
 */
package app.meep.transactions.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.customviews.fare.FareView
import app.meep.transactions.R

/**
 * Typed handles to one transaction of the history.
 */
class TransactionItemRowBinding private constructor(
    private val rootView: LinearLayout,
    val imageView: ImageView,
    val textViewPrice: FareView,
    val textViewTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The layout is always inflated detached; the root is added to parent afterwards only when
         * attachToParent is true and parent is not null.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TransactionItemRowBinding =
            bind(inflater.inflate(R.layout.transaction_item_row, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * No parent means the root's own layout params are not resolved against one.
         */
        fun inflate(inflater: LayoutInflater): TransactionItemRowBinding = inflate(inflater, null, false)

        /**
         * requireViewById throws on the first missing id, and the cast throws if the root is
         * another view type.
         */
        fun bind(rootView: View) = TransactionItemRowBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.imageView),
            rootView.requireViewById(R.id.textViewPrice),
            rootView.requireViewById(R.id.textViewTitle),
        )
    }
}
