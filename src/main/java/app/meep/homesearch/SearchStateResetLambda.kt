/*
 * Overwrites the permission state with Idle and does nothing more; its body matches
 * ResetSearchStateLambda.
 */
package app.meep.homesearch

import androidx.compose.runtime.MutableState
import app.permissions.PermissionState

// Resets the permission state to idle
internal class SearchStateResetLambda(
    private val state: MutableState<PermissionState>,
) : () -> Unit {
    override fun invoke() {
        state.value = PermissionState.Idle
    }
}
