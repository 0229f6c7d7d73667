/*
 * Fetches one zone's legal-agreement acceptance and, on success, writes its pending agreements
 * into zonesFlow. A failure or loading result leaves the flow's value unchanged.
 */
package app.realtime.viewmodel

import app.meep.domain.common.state.Resource

class LoadPendingLegalAgreements(
	private val viewModel: ReserveViewModel,
	private val zoneId: String
) {

	suspend fun load() {
		when (val result = viewModel.legalAgreementsUseCase.repository.getLegalAgreementsAcceptance(zoneId)) {
			is Resource.Success -> {
				viewModel.zonesFlow.value = result.data.pendingLegalAgreements
			}
			is Resource.Failure -> {
				result.error
			}
			is Resource.Loading -> {
			}
		}
	}
}
