/*
 * Renders the detail of the reserve whose token is in the back stack entry. The token keys the
 * Koin view model, and the reserve action handler is built around that view model. The external
 * navigator, router and handlers are remembered so recompositions reuse them, and the router's
 * back action is the navigation controller's goBack.
 */
package app.navigation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import analytics.AnalyticsScreen
import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.pelviNex.TransportMode
import app.realtime.viewmodel.ButtonState
import app.realtime.viewmodel.ReserveActionHandler
import app.realtime.viewmodel.ReserveViewModel
import app.realtime.viewmodel.renderReserveDetailScreen
import common.rememberAnalyticsTracker
import events.LegActionHandler
import events.ProductActionHandler
import events.ReserveEventHandler
import kotlin.jvm.internal.Ref
import navigation.ExternalNavigator
import navigation.NavArgument
import navigation.NavigationController
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import router.Router

/** The reserve of the route's token: its map, legs and actions; back leaves it. */
@Composable
fun ReserveDetailRouteBody(entry: NavBackStackEntry, host: Fragment, navigation: NavigationController) {
    val token = entry.arguments?.getString(NavArgument.LEG_RESERVE_TOKEN.key).orEmpty()
    val activity = host.requireActivity()
    // parametersOf hands the token to the view model's factory. A missing argument therefore
    // reaches it as an empty token, not null.
    val viewModel: ReserveViewModel = koinViewModel(parameters = { parametersOf(token) })
    val tracker = rememberAnalyticsTracker(AnalyticsScreen.REALTIME)
    val externalNavigator = remember(activity) { ExternalNavigator(activity) }
    // The handler is rebuilt only when the view model changes. Its button state is created inside
    // the block, so each new handler starts with no button shown, and onDismiss hides it again by
    // setting null.
    val reserveActionHandler = remember(viewModel) {
        val buttonState = mutableStateOf<ButtonState?>(null)
        // The Ref holders start at index 0, with a null id and an Unknown transport mode.
        ReserveActionHandler(
            onCancelLeg = PelviNexLegRoute(navigation),
            viewModel = viewModel,
            tracker = tracker,
            legIndex = Ref.IntRef(),
            pelviNexId = Ref.ObjectRef<PelviNexId?>(),
            transportMode = Ref.ObjectRef<TransportMode>().apply { element = TransportMode.Unknown },
            onRetry = viewModel::refreshTripStatus,
            onDismiss = { buttonState.value = null },
            buttonState = buttonState,
        )
    }
    // The event and leg handlers are remembered without keys, so they live as long as this
    // composable stays composed. The product handler and router are rebuilt only when the external
    // navigator or the navigation controller changes.
    renderReserveDetailScreen(
        reserveToken = token,
        message = null,
        activity = activity,
        appConfiguration = koinInject(),
        extraItems = emptyList<Any>(),
        externalNavigator = externalNavigator,
        router = remember(navigation) { Router(navigation::goBack) },
        reserveActionHandler = reserveActionHandler,
        eventHandler = remember { ReserveEventHandler() },
        legActionHandler = remember { LegActionHandler() },
        productActionHandler = remember(externalNavigator) { ProductActionHandler(externalNavigator) },
    )
}

