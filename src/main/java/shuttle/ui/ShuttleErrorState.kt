/*
 * Wraps a domain Error as either a multi-plan or a reserve failure.
 */
package shuttle.ui

import app.meep.domain.common.state.Error

sealed class ShuttleErrorState {

  data class MultiPlanError(val error: Error) : ShuttleErrorState()

  data class ReserveError(val error: Error) : ShuttleErrorState()
}
