/*
 * Selects the given group in the view model and reloads only when that group differs from the
 * current state's group.
 */
package resourcegroup

import app.meep.domain.models.MeepResource
import kotlinx.coroutines.CoroutineScope

class SelectGroupCoroutine(
    private val viewModel: SelectGroupViewModel,
    private val group: MeepResource.Item.Group,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val state = viewModel.currentState

        // The comparison uses equals, so running again with an equal group does not reload.
        if (state.group != group) {
            viewModel.updateState(GroupSelectedState(group = group))
            viewModel.load()
        }
    }
}
