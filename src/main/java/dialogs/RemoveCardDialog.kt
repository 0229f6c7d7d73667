package dialogs

import analytics.PaymentMethodAnalytics
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.common.R

/** Asks whether to remove the card [paymentMethodToken]; [onRemove] runs only on yes. Both answers are tracked. */
fun showRemoveCardDialog(
    context: Context,
    paymentMethodToken: String,
    analytics: PaymentMethodAnalytics,
    title: String,
    message: String,
    onRemove: () -> Unit,
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.remove_card_confirm) { _, _ ->
            analytics.trackRemoveCard(paymentMethodToken)
            onRemove()
        }
        .setNegativeButton(R.string.remove_card_cancel) { _, _ -> analytics.trackRemoveCardCancelled(paymentMethodToken) }
        .show()
}
