package promotionlist

import android.transition.TransitionManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.meep.domain.models.promotions.Promotion
import app.meep.promotions.databinding.PromotionsListItemBinding
import navigation.Navigator

/**
 * Opens or closes the terms of [promotion] in its list item, turning the dropdown arrow; the list
 * animates the change. [source] tells the tapped view: 0 the card, 1 the dropdown.
 */
class PromotionClickListener(
    private val binding: PromotionsListItemBinding,
    private val recyclerView: RecyclerView,
    private val navigator: Navigator,
    private val promotion: Promotion,
    private val source: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        TransitionManager.beginDelayedTransition(recyclerView)
        val open = binding.details.visibility != View.VISIBLE
        binding.details.visibility = if (open) View.VISIBLE else View.GONE
        binding.dropdownButton.rotation = if (open) 180f else 0f
    }
}
