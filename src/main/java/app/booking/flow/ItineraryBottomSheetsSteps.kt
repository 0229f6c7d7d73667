package app.booking.flow

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.itinerary.Itinerary
import app.meep.domain.models.itinerary.LegFare
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.Navigator
import app.ui.spacer.AppDivider
import buttons.ActionButton
import buttons.PrimaryButton
import text.BodyText
import text.TitleText

/** Run once when the itinerary sheet comes to a step, e.g. to record that the step was shown. */
typealias StateDispatchAction = () -> Unit

/** Run once when the fare choice comes up, e.g. to load the fares of its route. */
typealias RouteLoader = () -> Unit

/** Searches the failed step again. */
typealias OnRetryAction = () -> Unit

/** Shows the sheet's places on the map. */
typealias SheetMapAction = () -> Unit

/** The sheets of [ItinerarySheetScaffold]'s steps, each in the sheet [Navigator] it is given. */
object ItineraryBottomSheets {

    /**
     * A step that failed: [header], the error's message, a retry and the sheet's own [footer] and
     * [divider] actions. The itinerary, fare, map and tracking callbacks belong to the steps that
     * have an itinerary; a failed step has none to offer.
     */
    @Composable
    fun ItinerarySheet(
        navigator: Navigator,
        state: ItinerarySearchState.Error,
        onBack: () -> Unit,
        header: SearchHeaderState,
        onRetry: OnRetryAction,
        footer: FooterAction,
        divider: DividerAction,
        onItinerarySelected: (Itinerary) -> Unit,
        onDismiss: () -> Unit,
        onMap: SheetMapAction,
        onDismissed: () -> Unit,
        onLegFareSelected: (LegFare) -> Unit,
        onPlannerAction: () -> Unit,
    ) {
        BackHandler(onBack = onBack)
        DynamicallySizedBottomSheetContent(navigator) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.booking_back)) }
                TitleText(header.title, Modifier.weight(1f))
                IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, stringResource(R.string.close)) }
            }
            header.subtitle?.let { BodyText(it) }
            BodyText(state.message ?: stringResource(R.string.booking_error_description))
            ActionButton(text = stringResource(R.string.retry), onClick = onRetry)
        }
        DynamicallySizedBottomSheetFooter(navigator) {
            AppDivider()
            TextButton(onClick = divider.onClick) { Text(divider.text) }
            PrimaryButton(Modifier.fillMaxWidth(), footer.text, footer.onClick, enabled = footer.enabled)
        }
    }

    /** A search under way: the loading footer, with no operator known yet. */
    @Composable
    fun ZoneFooter(navigator: Navigator) {
        LoadingFooter(navigator, null)
    }

    /** The itineraries of a search, with the footer's button. */
    @Composable
    fun SearchResultsScreen(
        navigator: Navigator,
        state: ItinerarySearchState.SearchResult,
        onFooterClick: FooterClickAction,
        onShown: ItineraryListCallbacks,
        onItineraryClick: (Itinerary) -> Unit,
    ) {
        DynamicallySizedBottomSheetContent(navigator) {
            ItinerarySheetMiddleContent(state, onShown, onItineraryClick)(this)
        }
        DynamicallySizedBottomSheetFooter(navigator) {
            ItinerarySheetFooter(state, onFooterClick)(this)
        }
    }

    /** The fares of the chosen itinerary's legs: tapping one chooses it; [footer] goes on. */
    @Composable
    fun FareSelectionSheet(
        navigator: Navigator,
        state: ItinerarySearchState.FareSelection,
        onBack: () -> Unit,
        footer: FooterAction,
        onRouteChange: RouteChangeAction,
        onLegFareClick: (LegFare) -> Unit,
    ) {
        BackHandler(onBack = onBack)
        DynamicallySizedBottomSheetContent(navigator) {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.booking_back)) }
            FareSelectionList(
                null,
                stringResource(R.string.leg_selection_title),
                state.itinerary.uiid,
                state.fares,
                onRouteChange,
                onLegFareClick,
            )
        }
        DynamicallySizedBottomSheetFooter(navigator) {
            PrimaryButton(Modifier.fillMaxWidth(), footer.text, footer.onClick, enabled = footer.enabled)
        }
    }
}
