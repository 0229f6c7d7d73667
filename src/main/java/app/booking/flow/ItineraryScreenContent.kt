/*
 * Packages every input of the itinerary screen into one object whose invoke draws ItineraryScreen
 * with them: search information, search state, map UI state, activity, form host state and the
 * many callbacks. Nothing is computed here. invoke passes each stored field to the parameter of
 * the same name, so the object works as a ready-made composable lambda that can be handed around
 * and called later.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.fragment.app.J_2
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.LegFare
import app.meep.domain.models.search.SearchInformation
import form.FormState
import mapevents.MapCallbacks
import mapstate.MapUiState

/**
 * All fields are public vals that are set once at construction. Because invoke reads them on each
 * call, showing different inputs needs a new instance. information may be null and reaches
 * ItineraryScreen unchanged. onTicketChange and onStopChange are plain function types that take an
 * Itinerary and a LegFare, while the other callbacks use named action types.
 */
class ItineraryScreenContent(
    val information: SearchInformation?,
    val searchState: ItinerarySearchState,
    val uiState: MapUiState,
    val navigator: MapCallbacks,
    val activity: J_2,
    val snackbarHostState: FormState,
    val onSearch: SearchAction,
    val onFilter: FilterAction,
    val onSort: SortAction,
    val onRefresh: RefreshAction,
    val onRetry: RetryAction,
    val onShare: ShareAction,
    val onSave: SaveAction,
    val onOpenMap: OpenMapAction,
    val onExpand: ExpandAction,
    val onCollapse: CollapseAction,
    val onLegClick: LegClickAction,
    val onFareClick: FareClickAction,
    val onTicketClick: TicketClickAction,
    val onPayClick: PayClickAction,
    val onCancel: CancelAction,
    val onItineraryChange: ItineraryChangeAction,
    val onTicketChange: Function1<Itinerary, Unit>,
    val onLegChange: LegChangeAction,
    val onPaymentChange: PaymentChangeAction,
    val onRouteChange: RouteChangeAction,
    val onStopChange: Function1<LegFare, Unit>,
    val onTimeChange: TimeChangeAction,
    val legHandler: LoadItineraryRef,
    val onFareSelected: FareSelectedAction,
    val onBack: BackAction,
    val onClose: CloseAction,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
    val changed3: Int,
) {
    /**
     * As an operator invoke, an instance can be called like a function, for example content(),
     * from inside any composable.
     */
    @Composable
    operator fun invoke() {
        // The this@ItineraryScreenContent labels make each argument read the class field. Every
        // argument is named, so a change in the order of ItineraryScreen's parameters cannot
        // silently swap two callbacks of the same type.
        ItineraryScreen(
            information = this@ItineraryScreenContent.information,
            searchState = this@ItineraryScreenContent.searchState,
            uiState = this@ItineraryScreenContent.uiState,
            navigator = this@ItineraryScreenContent.navigator,
            activity = this@ItineraryScreenContent.activity,
            snackbarHostState = this@ItineraryScreenContent.snackbarHostState,
            onSearch = this@ItineraryScreenContent.onSearch,
            onFilter = this@ItineraryScreenContent.onFilter,
            onSort = this@ItineraryScreenContent.onSort,
            onRefresh = this@ItineraryScreenContent.onRefresh,
            onRetry = this@ItineraryScreenContent.onRetry,
            onShare = this@ItineraryScreenContent.onShare,
            onSave = this@ItineraryScreenContent.onSave,
            onOpenMap = this@ItineraryScreenContent.onOpenMap,
            onExpand = this@ItineraryScreenContent.onExpand,
            onCollapse = this@ItineraryScreenContent.onCollapse,
            onLegClick = this@ItineraryScreenContent.onLegClick,
            onFareClick = this@ItineraryScreenContent.onFareClick,
            onTicketClick = this@ItineraryScreenContent.onTicketClick,
            onPayClick = this@ItineraryScreenContent.onPayClick,
            onCancel = this@ItineraryScreenContent.onCancel,
            onItineraryChange = this@ItineraryScreenContent.onItineraryChange,
            onTicketChange = this@ItineraryScreenContent.onTicketChange,
            onLegChange = this@ItineraryScreenContent.onLegChange,
            onPaymentChange = this@ItineraryScreenContent.onPaymentChange,
            onRouteChange = this@ItineraryScreenContent.onRouteChange,
            onStopChange = this@ItineraryScreenContent.onStopChange,
            onTimeChange = this@ItineraryScreenContent.onTimeChange,
            legHandler = this@ItineraryScreenContent.legHandler,
            onFareSelected = this@ItineraryScreenContent.onFareSelected,
            onBack = this@ItineraryScreenContent.onBack,
            onClose = this@ItineraryScreenContent.onClose,
        )
    }
}
