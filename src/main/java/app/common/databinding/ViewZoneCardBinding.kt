/*
 * Gives the zone card block typed fields for its balance, card and customer number labels, type,
 * status, and its delete and transaction history buttons. The zone card screen binds it from the
 * view found by its viewZoneCard id; it can also be inflated alone.
 */
package app.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.common.R

/**
 * Typed handles to the views of the zone card itself: balance, numbers, type, status and its buttons.
 */
class ViewZoneCardBinding private constructor(
    private val rootView: LinearLayout,
    val balance: TextView,
    val bDelete: Button,
    val buttonTransactionHistory: Button,
    val cardCustomerNumberLabel: TextView,
    val cardNumberLabel: TextView,
    val cardStatus: TextView,
    val cardType: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewZoneCardBinding =
            bind(inflater.inflate(R.layout.view_zone_card, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        /**
         * Inflates with no parent, so nothing is attached and no layout params come from a parent.
         */
        fun inflate(inflater: LayoutInflater): ViewZoneCardBinding = inflate(inflater, null, false)

        /**
         * Each of the seven ids must be present under a LinearLayout root, or this throws.
         */
        fun bind(rootView: View) = ViewZoneCardBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.balance),
            rootView.requireViewById(R.id.bDelete),
            rootView.requireViewById(R.id.buttonTransactionHistory),
            rootView.requireViewById(R.id.cardCustomerNumberLabel),
            rootView.requireViewById(R.id.cardNumberLabel),
            rootView.requireViewById(R.id.cardStatus),
            rootView.requireViewById(R.id.cardType),
        )
    }
}
