package app.common.mycard.ui.detail

import android.os.Bundle
import androidx.navigation.NavArgs
import app.meep.common.models.cards.PaymentMethodView

/**
 * Navigation arguments for the zone card screen: zoneCard and zonePaymentMethodToken, both
 * required and non-null.
 */
data class ZoneCardFragmentArgs(
    val zoneCard: PaymentMethodView.ZoneCardView,
    val zonePaymentMethodToken: String,
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putParcelable("zoneCard", zoneCard)
        putString("zonePaymentMethodToken", zonePaymentMethodToken)
    }

    companion object {
        /** A missing key and a key holding null both throw, so an instance always holds a card and a token. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZoneCardFragmentArgs {
            bundle.classLoader = ZoneCardFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val zoneCard = requireNotNull(bundle.getParcelable<PaymentMethodView.ZoneCardView>("zoneCard")) {
                "Required argument \"zoneCard\" is missing or null"
            }
            val token = requireNotNull(bundle.getString("zonePaymentMethodToken")) {
                "Required argument \"zonePaymentMethodToken\" is missing or null"
            }
            return ZoneCardFragmentArgs(zoneCard, token)
        }
    }
}
