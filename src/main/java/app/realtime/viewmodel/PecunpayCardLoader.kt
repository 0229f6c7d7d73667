/*
 * Checks whether a Pecunpay card payment method is stored and turns the answer into the
 * hasPecunpayOption flag, using two reducer objects passed to updateState.
 */
package app.realtime.viewmodel

import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethod

class PecunpayCardLoader(private val viewModel: ReserveViewModel) {

	suspend fun load() {
		// A loading result changes nothing, so the flag keeps whatever value the state already
		// had.
		when (val paymentOption = viewModel.preferencesStore.getZonePaymentMethod(ZonePaymentMethod.Type.PecunpayCard)) {
			is Resource.Loading -> {}
			is Resource.Success -> viewModel.updateState(ShowPaymentMethods)
			is Resource.Failure -> viewModel.updateState(HidePaymentMethods)
		}
	}

	/**
	 * Both objects are stateless reducers that copy the state with only hasPecunpayOption changed.
	 */
	object ShowPaymentMethods: Function1<RealtimeState, RealtimeState> {
		
		override fun invoke(state: RealtimeState): RealtimeState {
			return state.copy(hasPecunpayOption = true)
		}
	}

	object HidePaymentMethods: Function1<RealtimeState, RealtimeState> {
		
		override fun invoke(state: RealtimeState): RealtimeState {
			return state.copy(hasPecunpayOption = false)
		}
	}
}
