package app.home

import app.meep.domain.models.pelviNex.TransportType
import app.meep.domain.models.zone.Zone
import journey.JourneyLeg
import stops.StopItem

/**
 * Both loading flags start true, so a new state reads as loading until data arrives. The sheet
 * hides while the map [isExpanded] and [isSheetHideable] (nothing is selected).
 */
data class HomeMainState(
    val transportFilters: Set<TransportType> = emptySet(),
    val banners: List<StopItem> = emptyList(),
    val selectedFilter: TransportType? = null,
    val selectedZone: Zone? = null,
    val features: List<JourneyLeg> = emptyList(),
    val isLoadingTransportFilters: Boolean = true,
    val isLoadingBanners: Boolean = true,
    val isExpanded: Boolean = false,
    val isSheetHideable: Boolean = true,
)
