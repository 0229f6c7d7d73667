package app.analytics.screens

import app.analytics.ScreenEvent
import app.analytics.SimpleScreenEvent

// Events of the home map and its sheets.

/** The home screen went back to its default state. */
data object ResetScreen : SimpleScreenEvent("home_reset")

/** The home sheet was dismissed. */
data object DismissScreen : SimpleScreenEvent("home_dismiss")

/** The places list failed to load and showed its error. */
data object PlacesErrorScreen : SimpleScreenEvent("home_places_error")

/** A dialog or sheet was confirmed. */
sealed class ConfirmEvent(id: String) : SimpleScreenEvent(id) {
    data object Confirm : ConfirmEvent("home_confirm")
}

/** The selection on the map was dismissed. */
data object DismissEvent : SimpleScreenEvent("home_dismiss_selection")

/** The user left an origin/destination selection. */
data object NavigateBackEvent : SimpleScreenEvent("home_navigate_back")

/** A sheet callback ran. */
sealed class CallbackEvent(id: String) : SimpleScreenEvent(id) {
    data object Callback : CallbackEvent("home_callback")
}

/** A sheet action ran. */
sealed class PlannerUiState(id: String) : SimpleScreenEvent(id) {
    data object Action : PlannerUiState("home_action")
}

/** The map selection was cleared from the sheet. */
sealed class PlannerViewModel(id: String) : SimpleScreenEvent(id) {
    data object ClearMapSelection : PlannerViewModel("home_clear_map_selection")
}

/** The search sheet was dismissed. */
sealed class SearchScreenState(id: String) : SimpleScreenEvent(id) {
    data object Dismissed : SearchScreenState("home_search_dismissed")
}

/** The bottom sheet was closed. */
sealed class SheetEvent(id: String) : SimpleScreenEvent(id) {
    data object Close : SheetEvent("home_sheet_close")
}

/** The resource sheet was closed. */
sealed class SheetCloseEvent(id: String) : SimpleScreenEvent(id) {
    data object Close : SheetCloseEvent("home_resource_sheet_close")
}

/** A point was picked on the map. */
sealed class CoordinateSelectedEvent(id: String) : SimpleScreenEvent(id) {
    data object Selected : CoordinateSelectedEvent("home_coordinate_selected")
}

/** A zone was picked. */
sealed class ZoneSelectedEvent(id: String) : SimpleScreenEvent(id) {
    data object Selected : ZoneSelectedEvent("home_zone_selected")
}

/** The zone picker was opened to choose another zone. */
sealed class ResetStateEvent(id: String) : SimpleScreenEvent(id) {
    data object Reset : ResetStateEvent("home_zone_reset")
}

/** The selected resource was cleared. */
data object ResetSelectionEvent : SimpleScreenEvent("home_reset_selection")

/** A place that was shown on the map was cleared. */
data object MapSelectionCleared : SimpleScreenEvent("home_map_selection_cleared")

/** A marker on the map was tapped. */
sealed class MarkerAnalyticsEvent(id: String) : SimpleScreenEvent(id) {
    data object Tapped : MarkerAnalyticsEvent("home_marker_tapped")
}

/** One resource was picked on the map. */
data class SingleResourceSelected(
    val zoneId: String,
    val spotId: String,
    val transportType: String,
) : ScreenEvent("home_single_resource_selected", dataBlocks = listOf(zoneId, spotId, transportType))

/** A group of resources was picked on the map; each value lists one field of the group. */
data class GroupSelected(
    val zoneId: String,
    val spotIds: String,
    val transportTypes: String,
) : ScreenEvent("home_group_selected", dataBlocks = listOf(zoneId, spotIds, transportTypes))

/** The group that was already shown was tapped again. */
data object GroupAlreadySelected : SimpleScreenEvent("home_group_already_selected")

/** A resource was picked from the list, under the transport filter then chosen (if any). */
data class ResourceSelectedEvent(
    val transportFilter: String?,
    val resourceId: String,
) : ScreenEvent("home_resource_selected", dataBlocks = listOf(transportFilter.orEmpty(), resourceId))

/** A transport filter was chosen, by its type name. */
data class TransportFilterSelectedEvent(
    val transportType: String,
) : ScreenEvent("home_transport_filter_selected", dataBlocks = listOf(transportType))

/** The shuttle transport type was chosen. */
data object ShuttleSelectedEvent : SimpleScreenEvent("home_shuttle_selected")
