/*
 * Handles a zone load result. Loading does nothing, and failure emits a failure command. Success
 * emits a loaded command, stores the bounds and puts the zone into state.
 */
package app.home

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.zone.Zone

class ZoneLoadHandler(
  private val viewModel: ZoneViewModel
) {
  suspend fun apply(state: Resource<Error, Zone>) {
    when (state) {
      is Resource.Loading -> {}
      is Resource.Success -> {
        val zone = state.data
        viewModel.emitCommand(ZoneCommand.ZoneLoadedCommand)
        // The places bounds are used first, and the zone's own bounds only when they are null.
        viewModel.boundsStore.bounds = zone.placesBounds ?: zone.bounds
        viewModel.updateState { copy(zone = zone) }
      }
      is Resource.Failure -> {
        viewModel.emitCommand(ZoneCommand.ZoneLoadFailedCommand)
      }
    }
  }
}
