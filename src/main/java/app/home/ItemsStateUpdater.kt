/*
 * Replaces the features list in the markers view model's state with the given journey legs.
 */
package app.home

import journey.JourneyLeg

class ItemsStateUpdater(private val viewModel: MarkersViewModel) {
    suspend fun update(items: List<JourneyLeg>) {
        viewModel.updateState { state ->
            state.copy(
                features = items,
            )
        }
    }
}
