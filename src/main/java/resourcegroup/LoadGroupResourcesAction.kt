package resourcegroup

import app.meep.domain.models.MeepResource

class LoadGroupResourcesAction(
    private val viewModel: SelectGroupViewModel,
    private val group: MeepResource.Item.Group?,
) : () -> Unit {
    override fun invoke() {
        // Proceeds only with a pending job whose g() is false, and a group.
        if (viewModel.pendingJob?.g() != false || group == null) return

        viewModel.load(resources = group.resources)
    }
}
