/*
 * Gives the card detail screen typed fields for its views, built by bind from a view whose layout
 * is already inflated. bind casts the root to FrameLayout and looks up each child by id, so a
 * missing id or a root of another type throws rather than leaving a field null. The summary block
 * gets its own binding, built from the view whose id is cardSummary.
 */
package app.common.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.common.R

/**
 * Typed handles to the views of the card detail screen.
 */
class FragmentCardDetailBinding private constructor(
    private val rootView: FrameLayout,
    val progressBar: ProgressBar,
    val content: LinearLayout,
    val cardImage: ImageView,
    val cardSummary: ViewCardSummaryDetailBinding,
    val renewSubscriptionContainer: LinearLayout,
    val renewSubscription: Button,
    val followingSubscription: LinearLayout,
    val nextVoucherText: TextView,
    val physicalCardInfo: LinearLayout,
    val renewInfoText: TextView,
    val materialButtonDelete: Button,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Takes no inflater: the caller inflates the layout and hands its root here, and every
         * lookup happens once, at construction.
         */
        fun bind(rootView: View) = FragmentCardDetailBinding(
            rootView as FrameLayout,
            rootView.requireViewById(R.id.progressBar),
            rootView.requireViewById(R.id.content),
            rootView.requireViewById(R.id.cardImage),
            ViewCardSummaryDetailBinding.bind(rootView.requireViewById(R.id.cardSummary)),
            rootView.requireViewById(R.id.renewSubscriptionContainer),
            rootView.requireViewById(R.id.renewSubscription),
            rootView.requireViewById(R.id.followingSubscription),
            rootView.requireViewById(R.id.nextVoucherText),
            rootView.requireViewById(R.id.physicalCardInfo),
            rootView.requireViewById(R.id.renewInfoText),
            rootView.requireViewById(R.id.materialButtonDelete),
        )
    }
}
