package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The card form's arguments: its [title], the card [paymentMethodToken] it shows (null when adding
 * one) and the zone's kind [zonePaymentMethodToken] a new card joins.
 */
data class AddTallinjaCardArgs(
    val title: String,
    val paymentMethodToken: String?,
    val zonePaymentMethodToken: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddTallinjaCardArgs(
            bundle.getString("title").orEmpty(),
            bundle.getString("paymentMethodToken"),
            bundle.getString("zonePaymentMethodToken"),
        )
    }
}
