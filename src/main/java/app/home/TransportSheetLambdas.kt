/*
 * Analytics for taps on the home sheet. HomeSheetClickEvent names each tap by an id handed to
 * SimpleScreenEvent, and the lambda classes pair a tap with its event. TrackedClickLambda records
 * its event and then runs the callback, and its subclasses differ only in the event they fix.
 * FeatureClickLambda sends the feature list along with its event, and ResourceAnalyticsLambda
 * records without running anything, leaving the action to its caller.
 */
package app.home

import app.analytics.SimpleScreenEvent
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.MeepResource
import journey.JourneyLeg
import stops.StopItem

/** A feature of the app, as the home sheet versions name it. */
typealias Feature = JourneyLeg

/** A banner of the home sheet. */
typealias BannerAd = StopItem

/** Taps on the home sheet, each tracked before its callback runs. */
sealed class HomeSheetClickEvent(id: String) : SimpleScreenEvent(id) {
    /**
     * Each id is the string passed to SimpleScreenEvent, and no two objects here share one, so a
     * new event needs its own distinct id to keep its taps apart.
     */
    data object Search : HomeSheetClickEvent("home_search_click")
    data object HomeAddress : HomeSheetClickEvent("home_home_address_click")
    data object WorkAddress : HomeSheetClickEvent("home_work_address_click")
    data object Favorites : HomeSheetClickEvent("home_favorites_click")
    data object Nearby : HomeSheetClickEvent("home_nearby_click")
    data object Map : HomeSheetClickEvent("home_map_click")
    data object Banner : HomeSheetClickEvent("home_banner_click")
    data object SeeAll : HomeSheetClickEvent("home_see_all_click")
    data object FeatureShortcut : HomeSheetClickEvent("home_feature_click")
    data object TransportTypeSelected : HomeSheetClickEvent("home_transport_type_selected")
    data object PlaceNavigation : HomeSheetClickEvent("home_place_navigation")
    data object SheetToggled : HomeSheetClickEvent("home_sheet_toggled")
    data object FilterOpened : HomeSheetClickEvent("home_filter_opened")
    data object FilterClosed : HomeSheetClickEvent("home_filter_closed")
    data object LinkOpened : HomeSheetClickEvent("home_link_opened")
    data object ExternalApp : HomeSheetClickEvent("home_external_app")
    data object ResourceSelected : HomeSheetClickEvent("home_resource_selected")
    data object MapMoved : HomeSheetClickEvent("home_map_moved")
    data object ListScrolled : HomeSheetClickEvent("home_list_scrolled")
    data object ResourceAction : HomeSheetClickEvent("home_resource_action")
}

/** Tracks [event], then calls [onClick]. */
open class TrackedClickLambda(
    private val analytics: AnalyticsTracker,
    private val event: Any,
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Tracking runs before onClick, so the tap is already recorded if onClick navigates away or
     * throws.
     */
    override fun invoke() {
        analytics.track(event)
        onClick()
    }
}

/**
 * For example, SearchClickLambda(analytics, open) tracks HomeSheetClickEvent.Search and then calls
 * open; the other subclasses below work the same way with their own event.
 */
class SearchClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.Search, onClick)

class HomeAddressClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.HomeAddress, onClick)

class WorkAddressClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.WorkAddress, onClick)

class FavoritesClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.Favorites, onClick)

class NearbyClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.Nearby, onClick)

class MapClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.Map, onClick)

class BannerClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.Banner, onClick)

class SeeAllClickLambda(analytics: AnalyticsTracker, onClick: () -> Unit) :
    TrackedClickLambda(analytics, HomeSheetClickEvent.SeeAll, onClick)

/** Tracks the feature tapped ([features] as they stand), then calls [onClick]. */
class FeatureClickLambda(
    private val features: List<Feature>,
    private val analytics: AnalyticsTracker,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The payload is the whole list given at construction, so every chip that shares this
        // lambda sends the same list.
        analytics.track(HomeSheetClickEvent.FeatureShortcut, features)
        onClick()
    }
}

/** Tracks an action on [item]. */
class ResourceAnalyticsLambda(
    private val analytics: AnalyticsTracker,
    private val item: MeepResource.Item,
) : () -> Unit {
    /**
     * Only records the event with item. ShowSelectedResource calls it before each action chip's
     * own callback.
     */
    override fun invoke() = analytics.track(HomeSheetClickEvent.ResourceAction, item)
}
