package app.realtime.viewmodel

import app.meep.domain.models.user.UserPendingLegalAgreements

class PendingAgreementsCount(
	private val listState: a0.u0_2<List<UserPendingLegalAgreements>>
) : Function0<Int> {
	
	override fun invoke(): Int {
		return listState.value.size
	}
}
