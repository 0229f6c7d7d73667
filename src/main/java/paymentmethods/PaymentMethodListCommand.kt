package paymentmethods

import app.meep.domain.common.state.Error
import app.meep.domain.models.paymentmethod.PaymentMethod

/** What the payment methods screen carries out once, as [PaymentMethodListViewModel] asks. */
sealed class PaymentMethodListCommand {
    /** A load took [millis] ms since it started. */
    data class LoadTimeRecorded(val millis: Long) : PaymentMethodListCommand()

    /** The user is in another zone than at the last check. */
    data object ShowZoneChangeDialog : PaymentMethodListCommand()

    data class PaymentMethodDeleted(val paymentMethod: PaymentMethod) : PaymentMethodListCommand()

    data class DeleteFailed(val paymentMethod: PaymentMethod, val error: Error) : PaymentMethodListCommand()

    data class DefaultSet(val paymentMethod: PaymentMethod) : PaymentMethodListCommand()

    data class SetAsDefaultFailed(val paymentMethod: PaymentMethod, val error: Error) : PaymentMethodListCommand()
}
