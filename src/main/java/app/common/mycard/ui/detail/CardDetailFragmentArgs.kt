package app.common.mycard.ui.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the card detail screen: title and paymentMethodToken, both required and
 * non-null.
 */
data class CardDetailFragmentArgs(
    val title: String,
    val paymentMethodToken: String,
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putString("title", title)
        putString("paymentMethodToken", paymentMethodToken)
    }

    companion object {
        /** A missing key and a key holding null both throw, so an instance always holds both strings. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardDetailFragmentArgs {
            bundle.classLoader = CardDetailFragmentArgs::class.java.classLoader
            val title = requireNotNull(bundle.getString("title")) {
                "Required argument \"title\" is missing or null"
            }
            val token = requireNotNull(bundle.getString("paymentMethodToken")) {
                "Required argument \"paymentMethodToken\" is missing or null"
            }
            return CardDetailFragmentArgs(title, token)
        }
    }
}
