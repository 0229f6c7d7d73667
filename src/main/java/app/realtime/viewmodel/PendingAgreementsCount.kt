/*
 * Counts pending legal agreements by reading the MutableState on every call, so the result follows
 * later list changes; an empty list gives 0.
 */
package app.realtime.viewmodel

import app.meep.domain.models.user.UserPendingLegalAgreements

class PendingAgreementsCount(
	private val listState: androidx.compose.runtime.MutableState<List<UserPendingLegalAgreements>>
) : Function0<Int> {
	
	override fun invoke(): Int {
		return listState.value.size
	}
}
