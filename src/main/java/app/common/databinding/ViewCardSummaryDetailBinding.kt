/*
 * Gives a card's summary block typed fields for its title, number, bonus, validity, type, status
 * and an extra area, built by bind from the view the card detail screen finds by its cardSummary
 * id.
 */
package app.common.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.common.R

/**
 * Typed handles to the views of a transport card's summary.
 */
class ViewCardSummaryDetailBinding private constructor(
    private val rootView: LinearLayout,
    val cardTitle: TextView,
    val cardNumberText: TextView,
    val bonusText: TextView,
    val validUntilText: TextView,
    val typeText: TextView,
    val statusText: TextView,
    val extraView: LinearLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Offers only bind, with no inflate; each id is looked up under this block's root, which
         * must be a LinearLayout or the cast throws.
         */
        fun bind(rootView: View) = ViewCardSummaryDetailBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.cardTitle),
            rootView.requireViewById(R.id.cardNumberText),
            rootView.requireViewById(R.id.bonusText),
            rootView.requireViewById(R.id.validUntilText),
            rootView.requireViewById(R.id.typeText),
            rootView.requireViewById(R.id.statusText),
            rootView.requireViewById(R.id.extraView),
        )
    }
}
