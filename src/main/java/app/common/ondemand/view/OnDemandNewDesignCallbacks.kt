package app.common.ondemand.view

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.promotions.Promotion
import app.meep.map.google.GoogleMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import location.ReRoute
import search.SearchManager
import utils.Utils

/** The on-demand sheet opened or closed, for the screen's tracker. */
class BottomSheetStateListener(private val fragment: OnDemandNewDesignFragment) : (Int) -> Unit {
    override fun invoke(state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> fragment.tracker.trackSheetExpanded()
            BottomSheetBehavior.STATE_COLLAPSED -> fragment.tracker.trackSheetCollapsed()
        }
    }
}

/** A promotion of the zone picked among those shown. */
class SearchManagerCallback(private val searchManager: SearchManager) : (Promotion) -> Unit {
    override fun invoke(promotion: Promotion) = searchManager.onCampaignSelected(promotion)
}

/** The zone's promotions closed unpicked. */
class SearchCallback(private val fragment: OnDemandNewDesignFragment) : () -> Unit {
    override fun invoke() = fragment.searchManager.onCampaignsClosed()
}

/** The camera went where it was asked: nothing is pending any more. */
class CameraFocusCallback(private val fragment: OnDemandNewDesignFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.pendingReRoute.value = null
    }
}

/** While browsing, the zone's areas are drawn in its colour and, with no pickup yet, framed. */
class BrowsingZoneLoaded(private val fragment: OnDemandNewDesignFragment) : (PelviNex) -> Unit {
    override fun invoke(zone: PelviNex) {
        val map = fragment.mapFragment as GoogleMapFragment
        map.areasLayer.drawOperationAreas(zone.operationAreas, runCatching { Utils.toColorInt(zone.clusterColor) }.getOrDefault(0))
        map.showLayers(listOf(map.areasLayer))
        val first = zone.operationAreas.firstOrNull()?.surface?.firstOrNull()
        if (fragment.viewModel.origin.value == null && first != null) {
            fragment.viewModel.pendingReRoute.value = ReRoute.Coordinate(first)
        }
    }
}

class BrowsingZoneFailed(private val fragment: OnDemandNewDesignFragment) : (Exception?) -> Unit {
    override fun invoke(error: Exception?) = fragment.handleError(error)
}

/** With the zone, the route's ends are drawn and the ride between them is searched. */
class RouteZoneLoaded(
    private val fragment: OnDemandNewDesignFragment,
    private val state: OnDemandNewDesignFragment.ViewState.RouteSelected,
) : (PelviNex) -> Unit {
    override fun invoke(zone: PelviNex) {
        (fragment.mapFragment as GoogleMapFragment).routeLayer().drawEndpoints(state.origin, state.destination)
        fragment.viewModel.search()
    }
}

class RouteZoneFailed(
    private val fragment: OnDemandNewDesignFragment,
    private val state: OnDemandNewDesignFragment.ViewState.RouteSelected,
) : (Exception?) -> Unit {
    override fun invoke(error: Exception?) = fragment.handleError(error)
}
