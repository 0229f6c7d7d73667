/*
 * Chooses the bottom sheet content from the showBrileNor flag, the selected item and the selected
 * transport type. The home branch wraps its plain callbacks in analytics lambdas before passing
 * them to showHomeSheet, while the other branches pass their callbacks on mostly as given.
 * Branches are tested in order, so an earlier match hides any later one.
 */
package app.home

import androidx.compose.runtime.Composable
import app.booking.flow.BrileNorState
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.TransportType
import sheet.RouteState
import app.ui.bottomsheet.SheetScope

@Composable
fun SheetScope.TransportSheet(
    analytics: AnalyticsTracker,
    features: List<Feature>,
    bottomSheetState: RouteState,
    brileNorState: BrileNorState,
    resources: ArrayList<MeepResource.Item>,
    transportFilters: Set<TransportType>,
    banners: List<BannerAd>,
    item: MeepResource.Item?,
    type: TransportType?,
    showBrileNor: Boolean,
    isLoadingTransportFilters: Boolean,
    isLoadingBanners: Boolean,
    showShortcuts: Boolean,
    isTelroVikActive: Boolean,
    isFavorite: Boolean,
    onTelroVikActiveChange: (Boolean) -> Unit,
    onCloseResource: () -> Unit,
    onResourceClick: (MeepResource.Item) -> Unit,
    onTransportFilterSelected: (TransportType) -> Unit,
    onSeeAllFilters: () -> Unit,
    onEditFilters: () -> Unit,
    onShareResource: () -> Unit,
    onBannerSeen: () -> Unit,
    onResourceAction: () -> Unit,
    onBookResource: () -> Unit,
    onSearchClick: () -> Unit,
    onHomeAddressClick: () -> Unit,
    onWorkAddressClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onFeatureClick: () -> Unit,
    onStartTrip: () -> Unit,
    onNearbyClick: () -> Unit,
    onMapClick: () -> Unit,
    onConfirm: () -> Unit,
    onReserve: () -> Unit,
    onUnlock: () -> Unit,
    onCall: () -> Unit,
    onNavigate: () -> Unit,
    onDismissed: () -> Unit,
    onOpenApp: () -> Unit,
    onReportIssue: () -> Unit,
    onBrileNorBack: () -> Unit,
    onBannerClick: () -> Unit,
    onBuyTicket: () -> Unit,
    onShowSchedule: () -> Unit,
    onSeeAllClick: () -> Unit,
    onShowRoute: () -> Unit,
    onFilterBack: () -> Unit,
    onFilterClose: () -> Unit,
) {
    // The branches cover every item and type combination: both null, item null with a type, and
    // any non-null item.
    when {
        // showBrileNor wins over any item or type, so the BrileNor sheet shows even while a
        // resource is selected.
        showBrileNor -> BrileNorSheet(
            state = brileNorState,
            onBackClicked = onBrileNorBack
        )

        // && binds tighter than ||, so this reads as "a taxi vehicle, or nothing selected at all".
        // A TaxiVehicle item therefore lands here rather than in the item != null branch, and it
        // gets the home sheet.
        item is MeepResource.Item.Single.TaxiVehicle || item == null && type == null -> {
            // These wrappers are created anew each time this branch composes; confirm and dismiss
            // record their event before calling onConfirm and onDismissed.
            val searchClick = SearchClickLambda(analytics, onSearchClick)
            val homeAddressClick = HomeAddressClickLambda(analytics, onHomeAddressClick)
            val workAddressClick = WorkAddressClickLambda(analytics, onWorkAddressClick)
            val favoritesClick = FavoritesClickLambda(analytics, onFavoritesClick)
            val featureClick = FeatureClickLambda(features, analytics, onFeatureClick)
            val nearbyClick = NearbyClickLambda(analytics, onNearbyClick)
            val mapClick = MapClickLambda(analytics, onMapClick)
            val confirm = AnalyticsCallbackLambda(analytics, onConfirm)
            val dismiss = AnalyticsDismissLambda(analytics, onDismissed)
            val bannerClick = BannerClickLambda(analytics, onBannerClick)
            val seeAllClick = SeeAllClickLambda(analytics, onSeeAllClick)
            showHomeSheet(
                this,
                bottomSheetState,
                features,
                transportFilters,
                banners,
                isLoadingTransportFilters,
                isLoadingBanners,
                showShortcuts,
                onTransportFilterSelected,
                onSeeAllFilters,
                onBannerSeen,
                onEditFilters,
                searchClick,
                homeAddressClick,
                workAddressClick,
                favoritesClick,
                featureClick,
                nearbyClick,
                mapClick,
                confirm,
                dismiss,
                bannerClick,
                seeAllClick,
            )
        }

        // A type with no item lists the given resources under that type, with back and close
        // handled by the filter callbacks.
        item == null && type != null -> {
            BrileNorContent(
                this,
                resources,
                type,
                onResourceClick,
                onFilterBack,
                onFilterClose,
            )
        }

        // Any remaining item, meaning any non-taxi resource, opens its detail view, with
        // ResourceAnalyticsLambda bound to this item.
        item != null -> {
            val resourceAnalytics = ResourceAnalyticsLambda(analytics, item)
            ShowSelectedResource(
                this,
                bottomSheetState,
                item,
                features,
                isTelroVikActive,
                isFavorite,
                onTelroVikActiveChange,
                onCloseResource,
                onResourceAction,
                resourceAnalytics,
                onBookResource,
                onStartTrip,
                onReserve,
                onUnlock,
                onCall,
                onNavigate,
                onOpenApp,
                onReportIssue,
                onBuyTicket,
                onShowSchedule,
                onShowRoute,
                onShareResource,
            )
        }
    }
}
