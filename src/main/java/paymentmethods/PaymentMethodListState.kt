/*
 * Immutable UI state for the payment method list: three progress flags, the shown entries and the
 * last load error.
 */
package paymentmethods

import app.meep.domain.common.state.Error
import app.meep.domain.models.paymentmethod.ZonePaymentMethodWithPaymentMethods

data class PaymentMethodListState(
	val isLoadingPaymentMethods: Boolean = true,
	val isDeletingPaymentMethod: Boolean = false,
	val isSettingDefaultPaymentMethod: Boolean = false,
	val cards: List<ZonePaymentMethodWithPaymentMethods> = emptyList(),
	val error: Error? = null,
) {
	/**
	 * True while any of the three operations runs.
	 */
	val isBusy: Boolean get() = isLoadingPaymentMethods || isDeletingPaymentMethod || isSettingDefaultPaymentMethod
}
