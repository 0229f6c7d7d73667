/*
 * Compose pieces of the home sheet, each drawn inside the SheetScope it is given and fed only by
 * its parameters: the home content with its chips, filters and banners, the place picker, the list
 * of one transport type's resources, and the sheet of a selected resource. ActionChips turns
 * (string resource, callback) pairs into a wrapping row and is shared by the home content and the
 * selected resource. State flows in as arguments and every tap goes out through a callback; the
 * only effect kept here reports banners as seen.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.booking.flow.BrileNorState
import app.common.R
import app.common.map.view.label
import app.meep.domain.models.MeepResource
import app.meep.domain.models.pelviNex.TransportType
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.SheetContainer
import app.ui.bottomsheet.SheetScope
import sheet.RouteState
import text.TitleText

/** A row of chips, one per (label, action). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ActionChips(actions: List<Pair<Int, () -> Unit>>) {
    // FlowRow wraps the chips onto a new line when they do not fit, spaced by the theme's small
    // spacing.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
        actions.forEach { (label, onClick) -> AssistChip(onClick = onClick, label = { Text(stringResource(label)) }) }
    }
}

/**
 * The home sheet as `TransportSheet` shows it: search and the saved places, the transport filters,
 * the banners, the feature shortcuts and the sheet's confirm/dismiss.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showHomeSheet(
    scope: SheetScope,
    bottomSheetState: RouteState,
    features: List<Feature>,
    transportFilters: Set<TransportType>,
    banners: List<BannerAd>,
    isLoadingTransportFilters: Boolean,
    isLoadingBanners: Boolean,
    showShortcuts: Boolean,
    onTransportFilterSelected: (TransportType) -> Unit,
    onSeeAllFilters: () -> Unit,
    onBannerSeen: () -> Unit,
    onEditFilters: () -> Unit,
    searchClick: SearchClickLambda,
    homeAddressClick: HomeAddressClickLambda,
    workAddressClick: WorkAddressClickLambda,
    favoritesClick: FavoritesClickLambda,
    featureClick: FeatureClickLambda,
    nearbyClick: NearbyClickLambda,
    mapClick: MapClickLambda,
    confirm: AnalyticsCallbackLambda,
    dismiss: AnalyticsDismissLambda,
    bannerClick: BannerClickLambda,
    seeAllClick: SeeAllClickLambda,
) {
    // Banners count as seen once they are shown.
    LaunchedEffect(banners, isLoadingBanners) {
        // The effect restarts whenever banners or isLoadingBanners changes, so onBannerSeen can
        // run more than once. While loading, even with two banners, nothing happens; the end of
        // loading fires it, and a new list fires it again. An empty list never does.
        if (!isLoadingBanners && banners.isNotEmpty()) onBannerSeen()
    }
    SheetContainer(scope) {
        Column(verticalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
            // Each of these callbacks tracks its HomeSheetClickEvent before running, so every chip
            // tap is recorded first.
            ActionChips(
                listOf(
                    R.string.home_search to searchClick,
                    R.string.home2_home_address to homeAddressClick,
                    R.string.home2_work_address to workAddressClick,
                    R.string.home_favorites to favoritesClick,
                    R.string.home2_nearby to nearbyClick,
                    R.string.home2_map to mapClick,
                ),
            )
            TitleText(stringResource(R.string.filter_by_transport))
            // In MarkersViewModel, onStart sets the flag of this name to false after loading the
            // types, whether or not the load succeeded, and keeps the previous transportFilters on
            // failure.
            if (isLoadingTransportFilters) {
                CircularProgressIndicator()
            } else {
                FlowRow(horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.small)) {
                    // Each chip passes its own type to onTransportFilterSelected.
                    transportFilters.forEach { type ->
                        FilterChip(selected = false, onClick = { onTransportFilterSelected(type) }, label = { Text(stringResource(type.label())) })
                    }
                }
            }
            // These two chips show even while the filters load.
            ActionChips(listOf(R.string.home_all_filters to onSeeAllFilters, R.string.home_filters to onEditFilters))
            // The banners section shows a spinner while loading and nothing for an empty list.
            // Otherwise it shows one button per banner, labelled with its id, then See all.
            if (isLoadingBanners) {
                CircularProgressIndicator()
            } else if (banners.isNotEmpty()) {
                // Every banner button calls the same bannerClick, so the tracked event is the same
                // whichever banner is tapped.
                banners.forEach { banner -> TextButton(onClick = bannerClick) { Text(banner.id) } }
                ActionChips(listOf(R.string.home2_see_all to seeAllClick))
            }
            if (showShortcuts) {
                // Feature chips are labelled by toString and all share featureClick.
                features.forEach { feature -> AssistChip(onClick = featureClick, label = { Text(feature.toString()) }) }
            }
            // Confirm and close always come last, after whatever sections above were drawn.
            ActionChips(listOf(R.string.home2_confirm to confirm, R.string.home_close to dismiss))
        }
    }
}

/** The place picker in the sheet, with a way back. */
@Composable
fun SheetScope.BrileNorSheet(
    state: BrileNorState,
    onBackClicked: () -> Unit,
) {
    // brilenor.BrileNorContent is the function of that package, not the BrileNorContent below with
    // its other parameters. Both it and the back button end in onBackClicked.
    DynamicallySizedBottomSheetHeader(this) {
        TextButton(onClick = onBackClicked) { Text(stringResource(R.string.home2_back)) }
        brilenor.BrileNorContent(Modifier.padding(horizontal = LocalAppSpacing.current.medium), state) { onBackClicked() }
    }
}

/** The [resources] of the chosen [type], each opening its detail; back and close leave the list. */
@Composable
fun BrileNorContent(
    scope: SheetScope,
    resources: ArrayList<MeepResource.Item>,
    type: TransportType,
    onResourceClick: (MeepResource.Item) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    SheetContainer(scope) {
        Row {
            TextButton(onClick = onBack) { Text(stringResource(R.string.home2_back)) }
            TextButton(onClick = onClose) { Text(stringResource(R.string.home_close)) }
        }
        TitleText(stringResource(type.label()))
        // An empty list shows only the empty text, since the forEach below then draws nothing.
        if (resources.isEmpty()) Text(stringResource(R.string.home_no_resources))
        resources.forEach { item ->
            TextButton(onClick = { onResourceClick(item) }) { Text(item.title()) }
        }
    }
}

/**
 * The selected [item]'s sheet: its name, the live-bus switch where the features hold it, and its
 * actions. Any action is tracked through [onResourceAnalytics] first.
 */
@Composable
fun ShowSelectedResource(
    scope: SheetScope,
    bottomSheetState: RouteState,
    item: MeepResource.Item,
    features: List<Feature>,
    isTelroVikActive: Boolean,
    isFavorite: Boolean,
    onTelroVikActiveChange: (Boolean) -> Unit,
    onCloseResource: () -> Unit,
    onResourceAction: () -> Unit,
    onResourceAnalytics: ResourceAnalyticsLambda,
    onBookResource: () -> Unit,
    onStartTrip: () -> Unit,
    onReserve: () -> Unit,
    onUnlock: () -> Unit,
    onCall: () -> Unit,
    onNavigate: () -> Unit,
    onOpenApp: () -> Unit,
    onReportIssue: () -> Unit,
    onBuyTicket: () -> Unit,
    onShowSchedule: () -> Unit,
    onShowRoute: () -> Unit,
    onShareResource: () -> Unit,
) {
    // Wraps an action so that the analytics call runs first: tracked(onCall)() records
    // ResourceAction with item, then calls onCall.
    val tracked: (() -> Unit) -> () -> Unit = { action -> { onResourceAnalytics(); action() } }
    SheetContainer(scope) {
        // A favorite gets a star after its title.
        TitleText(item.title() + if (isFavorite) " ★" else "")
        if (item is MeepResource.Item.Single.Transit && JourneyLegType.TelroVik in features) {
            Row {
                Text(stringResource(R.string.home_live_buses))
                Switch(checked = isTelroVikActive, onCheckedChange = onTelroVikActiveChange)
            }
        }
        // The type-specific actions come first, then the four shared ones (open selected,
        // navigate, share, report issue). A taxi gets five chips and a transit stop seven.
        val actions = when (item) {
            is MeepResource.Item.Single.Transit -> listOf(
                R.string.home2_buy_ticket to onBuyTicket,
                R.string.home2_schedule to onShowSchedule,
                R.string.home_route_detail to onShowRoute,
            )
            is MeepResource.Item.Single.VehicleSharing -> listOf(
                R.string.home2_reserve to onReserve,
                R.string.home2_unlock to onUnlock,
                R.string.home2_start_trip to onStartTrip,
            )
            is MeepResource.Item.Single.TaxiVehicle -> listOf(R.string.home2_call to onCall)
            is MeepResource.Item.Single.GeneralServicesLaaS -> listOf(R.string.home2_open_app to onOpenApp)
            else -> listOf(R.string.home2_book to onBookResource)
        } + listOf(
            R.string.home_open_selected to onResourceAction,
            R.string.home2_navigate to onNavigate,
            R.string.home2_share to onShareResource,
            R.string.home2_report_issue to onReportIssue,
        )
        ActionChips(actions.map { (label, action) -> label to tracked(action) })
        // Close is not wrapped, so closing is not tracked as a resource action.
        TextButton(onClick = onCloseResource) { Text(stringResource(R.string.home_close)) }
    }
}

/**
 * Private alias for the Type nested in JourneyLeg, used in the live-bus check above.
 */
private typealias JourneyLegType = journey.JourneyLeg.Type
