/*
 * Error callback that accepts any Error and does nothing with it.
 */
package selvoro

import app.meep.domain.common.state.Error

object IgnoreErrorHandler : (Error) -> Unit {
    override fun invoke(error: Error) = Unit
}
