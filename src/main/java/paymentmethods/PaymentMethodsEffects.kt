/*
 * Turns the payment methods screen's one-shot commands into effects on the screen: closing the
 * delete dialog, snackbar messages, analytics, the zone-change dialog and navigation.
 * paymentMethodsEffects maps each PaymentMethodListCommand to its effects.
 * paymentMethodsSnackbarEffect passes messages from a shared SnackbarController to the same
 * FormState snackbar host.
 */
package paymentmethods

import android.content.Context
import app.analytics.screens.AnalyticsTracker
import app.common.R
import app.meep.common.models.cards.toPaymentMethodView
import app.meep.domain.models.paymentmethod.PaymentMethod
import form.FormState
import navigation.NavigationCallbacks
import snackbar.SnackbarController
import stateholders.DeleteStateHolder
import stateholders.PaymentMethodsStateHolder
import stateholders.ZoneChangeStateHolder

/** Carries out one command of [PaymentMethodListViewModel] on the screen. */
suspend fun PaymentMethodListCommand.paymentMethodsEffects(
    paymentMethodsStateHolder: PaymentMethodsStateHolder,
    deleteStateHolder: DeleteStateHolder,
    analytics: AnalyticsTracker,
    snackbarsHostState: FormState,
    context: Context,
    paymentMethodDeleteError: (PaymentMethod) -> Unit,
    paymentMethodSetAsDefaultError: (PaymentMethod) -> Unit,
    zoneChangeStateHolder: ZoneChangeStateHolder,
    showZoneChangeDialog: () -> Unit,
    navigationCallbacks: NavigationCallbacks,
) {
    // The when covers the sealed class exhaustively, so a new command type fails to compile until
    // it gets a branch here.
    when (this) {
        is PaymentMethodListCommand.LoadTimeRecorded -> analytics.track(this)
        PaymentMethodListCommand.ShowZoneChangeDialog -> {
            zoneChangeStateHolder.show()
            showZoneChangeDialog()
        }
        is PaymentMethodListCommand.PaymentMethodDeleted -> {
            // The delete dialog is dismissed whether the delete worked or failed, before any
            // message shows.
            deleteStateHolder.dismiss()
            snackbarsHostState.showMessage(context.getString(R.string.payment_methods_deleted))
        }
        is PaymentMethodListCommand.DeleteFailed -> {
            deleteStateHolder.dismiss()
            // The caller hears of the failed method before the snackbar shows the error's message.
            paymentMethodDeleteError(paymentMethod)
            snackbarsHostState.showError(context, error.message)
        }
        is PaymentMethodListCommand.DefaultSet -> {
            // The new default becomes the selected method and is passed to navigation before the
            // confirmation snackbar names it by its localized view name.
            paymentMethodsStateHolder.select(paymentMethod)
            navigationCallbacks.onPaymentMethodSelected(paymentMethod)
            val name = paymentMethod.toPaymentMethodView().localizedName(context)
            snackbarsHostState.showMessage(context.getString(R.string.payment_methods_default_set, name))
        }
        is PaymentMethodListCommand.SetAsDefaultFailed -> {
            // A failed set-as-default leaves the selection as it was; only the caller's error
            // callback and the error snackbar run.
            paymentMethodSetAsDefaultError(paymentMethod)
            snackbarsHostState.showError(context, error.message)
        }
    }
}

/** Shows, on this screen's snackbar, the messages other screens left for it. */
suspend fun paymentMethodsSnackbarEffect(
    snackbarController: SnackbarController,
    context: Context,
    snackbarsHostState: FormState,
) {
    // Each message is a string resource id, resolved through context when shown; collect returns
    // only when the messages flow ends, so this call occupies its coroutine.
    snackbarController.messages.collect { snackbarsHostState.showMessage(context.getString(it)) }
}
