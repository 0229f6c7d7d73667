package resourcegroup

import app.meep.domain.models.MeepResource

class LoadGroupResourcesAction(
    private val viewModel: SelectGroupViewModel,
    private val group: MeepResource.Item.Group?,
) : () -> Unit {
    override fun invoke() {
        // Proceeds only with a pending job that is no longer active, and a group.
        if (viewModel.pendingJob?.isActive != false || group == null) return

        viewModel.load(resources = group.resources)
    }
}
