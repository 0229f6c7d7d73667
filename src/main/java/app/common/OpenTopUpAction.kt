/*
 * Navigation directions to the top-up screen: actionId picks the graph's action, and arguments
 * packs the token, method and title into a new Bundle on every read.
 */
package app.common

import android.os.Bundle
import androidx.navigation.NavDirections
import app.common.mycard.ui.TopUpWebViewActivity

/** To the top-up page ([TopUpWebViewActivity]) of the card [paymentMethodToken], by [topUpMethod]. */
data class OpenTopUpAction(
    val paymentMethodToken: String,
    val topUpMethod: TopUpWebViewActivity.TopUpMethod,
    val title: String?,
) : NavDirections {
    override val actionId: Int get() = R.id.open_top_up_action

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("paymentMethodToken", paymentMethodToken)
            // The method is stored as a Serializable, so the receiving side has to read it back as
            // that type.
            putSerializable("topUpMethod", topUpMethod)
            putString("title", title)
        }
}
