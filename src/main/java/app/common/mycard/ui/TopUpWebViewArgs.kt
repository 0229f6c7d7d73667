package app.common.mycard.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** What [TopUpWebViewActivity] is opened with: the card and the way to top it up. */
data class TopUpWebViewArgs(
    val paymentMethodToken: String,
    val topUpMethod: TopUpWebViewActivity.TopUpMethod,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TopUpWebViewArgs(
            requireNotNull(bundle.getString("paymentMethodToken")) { "paymentMethodToken is required" },
            @Suppress("DEPRECATION")
            requireNotNull(bundle.getSerializable("topUpMethod") as TopUpWebViewActivity.TopUpMethod?) { "topUpMethod is required" },
        )
    }
}
