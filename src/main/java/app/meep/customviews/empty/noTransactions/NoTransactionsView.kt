/*
 * Fills the shared empty-state view for an empty transaction list with a card icon, a white tint
 * given as a color resource, a neutral icon background and a title, with no message or button
 * label.
 */
package app.meep.customviews.empty.noTransactions

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView
import colors.ColorUtils

class NoTransactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.ic_credit_card)
        setIconColor(R.color.white)
        setIconBackgroundIntColor(ColorUtils.getNeutralBackgroundColor(this))
        setTitle(R.string.no_transactions)
    }
}
