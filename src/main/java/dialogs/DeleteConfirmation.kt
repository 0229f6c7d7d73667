package dialogs

import analytics.PaymentMethodAnalytics
import android.content.Context

/** [showRemoveCardDialog] from this context. */
fun Context.showDeleteConfirmation(
    analyticsPaymentMethod: PaymentMethodAnalytics,
    paymentMethodToken: String,
    title: String,
    message: String,
    onConfirm: () -> Unit,
) = showRemoveCardDialog(this, paymentMethodToken, analyticsPaymentMethod, title, message, onConfirm)
