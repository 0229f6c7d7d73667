/*
 * Turns emissions of available transport types into view model updates. A non-empty success stores
 * the set as the home transport filters through TransportTypeFilterUpdate. An empty set or a
 * failure switches loading on. Any other resource state is ignored.
 */
package app.home

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.TransportType

/**
 * Handles emissions of the available transport types.
 */
class ResourceStateCollector(
    private val viewModel: MarkersViewModel
) {
    suspend fun collect(value: Resource<Error, Set<TransportType>>) {
        when (value) {
            is Resource.Success -> {
                val topLevelTypes = value.data
                // An empty set is handled like a failure: the filters stay as they were and
                // loading is switched on.
                if (topLevelTypes.isNotEmpty()) {
                    viewModel.updateState(
                        TransportTypeFilterUpdate(
                            transportTypes = topLevelTypes
                        )
                    )
                } else {
                    viewModel.setLoading(loading = true)
                }
            }

            is Resource.Failure -> {
                val error = value.error
                viewModel.setLoading(loading = true)
            }

            else -> {
            }
        }
    }

    /**
     * Sets the transport type filters in [HomeMainState].
     */
    class TransportTypeFilterUpdate(
        private val transportTypes: Set<TransportType>
    ) : (HomeMainState) -> HomeMainState {
        /**
         * This reducer is passed to updateState. The copy replaces only transportFilters and keeps
         * the rest of HomeMainState.
         */
        override fun invoke(state: HomeMainState): HomeMainState {
            return state.copy(transportFilters = transportTypes)
        }
    }
}
