package app.common.mycard.ui.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.common.R

object CardDetailFragmentDirections {
    /** The returned directions carry only the action id and an empty argument bundle. */
    @JvmStatic
    fun actionCardDetailFragmentToDetailDigitalCardNavGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cardDetailFragment_to_detail_digital_card_nav_graph)
}
