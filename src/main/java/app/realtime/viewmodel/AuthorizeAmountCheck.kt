/*
 * Decides what checkout does next. It emits AuthorizeMinimumAmount only when the zone sets a
 * minimum and holds no preauthorization; in every other case it emits ContinueToPayment.
 */
package app.realtime.viewmodel

import app.meep.domain.models.pelviNex.PelviNex
import payment.PaymentFlow

class AuthorizeAmountCheck(
	private val request: PaymentFlow.Checkout,
	private val viewModel: ReserveViewModel,
	private val zone: PelviNex?
) {

	suspend fun run() {
		when {
			zone?.minimumAmountToAuthorize == null -> {
				viewModel.emitCommand(
					ReserveCommand.ContinueToPayment(request)
				)
			}
			
			// Reaching this branch means the zone and its minimum are both non-null, because the
			// first branch covered both null cases.
			!viewModel.preauthorizationUseCase.repository.hasPreauthorization(zone.id) -> viewModel.emitCommand(
				ReserveCommand.AuthorizeMinimumAmount(
						request,
					zone.minimumAmountToAuthorize
					)
				)
			
			else -> viewModel.emitCommand(ReserveCommand.ContinueToPayment(request))
		}
	}
}
