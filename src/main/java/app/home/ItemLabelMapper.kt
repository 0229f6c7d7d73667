package app.home

import app.meep.domain.models.pelviNex.TransportType

/**
 * Chooses [transportType] as the home map's filter; the map then shows its resources only.
 */
class ItemLabelMapper(private val transportType: TransportType) : (HomeMainState) -> HomeMainState {
    override fun invoke(state: HomeMainState): HomeMainState = state.copy(selectedFilter = transportType)
}
