package mycard

import android.os.Bundle
import androidx.navigation.NavDirections
import app.common.R

/**
 * From the card list to the card data form, titled [title]: the detail of the card [paymentMethodToken], or, with
 * none, the form that adds a card of the kind [zonePaymentMethodToken].
 */
data class ActionMyCardListFragmentToAddCardDataFormFragment(
    val title: String,
    val paymentMethodToken: String?,
    val zonePaymentMethodToken: String?,
) : NavDirections {
    override val actionId: Int
        get() = if (paymentMethodToken != null) R.id.action_myCardListFragment_to_cardDetailFragment
        else R.id.action_myCardListFragment_to_addCardDataFormFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("title", title)
            putString("paymentMethodToken", paymentMethodToken)
            putString("zonePaymentMethodToken", zonePaymentMethodToken)
        }
}
