package app.realtime.viewmodel

import app.meep.domain.common.state.Resource
import app.meep.domain.models.paymentmethod.ZonePaymentMethod

class PecunpayCardLoader(private val viewModel: ReserveViewModel) {

	suspend fun load() {
		when (val paymentOption = viewModel.preferencesStore.getZonePaymentMethod(ZonePaymentMethod.Type.PecunpayCard)) {
			is Resource.Loading -> {}
			is Resource.Success -> viewModel.updateState(ShowPaymentMethods)
			is Resource.Failure -> viewModel.updateState(HidePaymentMethods)
		}
	}

	object ShowPaymentMethods: Function1<ReserveUiState, ReserveUiState> {
		
		override fun invoke(state: ReserveUiState): ReserveUiState {
			return state.copy(isPecunpayAvailable = true)
		}
	}

	object HidePaymentMethods: Function1<ReserveUiState, ReserveUiState> {
		
		override fun invoke(state: ReserveUiState): ReserveUiState {
			return state.copy(isPecunpayAvailable = false)
		}
	}
}
