/*
 * Overwrites whatever permission state is held with Idle and tracks no event, unlike the ResetAnd
 * lambdas.
 */
package app.meep.homesearch

import androidx.compose.runtime.MutableState
import app.permissions.PermissionState

// Resets the permission state to idle
internal class ResetSearchStateLambda(
    private val state: MutableState<PermissionState>,
) : () -> Unit {
    override fun invoke() {
        state.value = PermissionState.Idle
    }
}
