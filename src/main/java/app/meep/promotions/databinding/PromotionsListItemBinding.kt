/*
 * Holds typed references to one promotion card's views: the card, the company icon, the title, the
 * summary, the details and the dropdown button. bind casts the root to FrameLayout and resolves
 * every child with requireViewById, which throws on a missing id.
 */
package app.meep.promotions.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.promotions.R
import com.google.android.material.card.MaterialCardView

/**
 * Typed handles to the views of one promotion: its card, company icon, texts and terms dropdown.
 */
class PromotionsListItemBinding private constructor(
    private val rootView: FrameLayout,
    val card: MaterialCardView,
    val companyIcon: ImageView,
    val details: TextView,
    val dropdownButton: ImageView,
    val summary: TextView,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun bind(rootView: View) = PromotionsListItemBinding(
            rootView as FrameLayout,
            rootView.requireViewById(R.id.card),
            rootView.requireViewById(R.id.companyIcon),
            rootView.requireViewById(R.id.details),
            rootView.requireViewById(R.id.dropdownButton),
            rootView.requireViewById(R.id.summary),
            rootView.requireViewById(R.id.title),
        )

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PromotionsListItemBinding {
            // With attachToRoot false, inflate returns the item layout itself rather than parent,
            // so bind always receives the FrameLayout root.
            val root = inflater.inflate(R.layout.promotions_list_item, parent, false)
            // A null parent leaves the view unattached even when attaching is asked for.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
