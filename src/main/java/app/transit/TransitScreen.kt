package app.transit

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import android.widget.Toast
import app.errors.ErrorMessages
import app.home.NavigateToChatAction
import app.home.OpenSignInLambda
import app.home.TelroVikActiveChangeLambda
import app.meep.domain.models.MeepResource
import app.meep.domain.models.transit.RouteDetailArgs
import app.navigation.screens.BookingHandler
import app.navigation.screens.CancelHandler
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.ResourceSelectHandler
import app.navigation.screens.ScanQrHandler
import app.ui.bottomsheet.Navigator
import journey.JourneyLeg
import selvoro.StopScreen

/**
 * A transit stop: the stop sheet ([StopScreen]) with its departures, alerts and lines; a line
 * opens its route through [onRouteClick], the stop's place is handed to [onNavigateToChat], and
 * closing it goes back to the map through [onCancelTicket].
 */
@Composable
fun Navigator.TransitScreen(
    stop: MeepResource.Item.Single.Transit,
    appFeatures: List<JourneyLeg>,
    userAuthenticated: Boolean,
    isVerified: Boolean,
    onTelroVikActiveChange: TelroVikActiveChangeLambda,
    openSignInScreen: OpenSignInLambda,
    onRouteClick: ((RouteDetailArgs) -> Unit)?,
    onResourceClick: ResourceSelectHandler,
    onBookingClick: BookingHandler,
    onNavigateToChat: NavigateToChatAction,
    onOpenMap: OpenMapHandler,
    onNavigateToScanQr: ScanQrHandler,
    onCancelTicket: CancelHandler,
) {
    val context = LocalContext.current
    StopScreen.Content(
        this, stop.name, stop.stopCode.orEmpty(), stop, stop.id, stop.position, appFeatures,
        showAlertsBanner = true, showMap = false,
        onRouteClick = { onRouteClick?.invoke(it) },
        onCoordinateClick = { onNavigateToChat(it) },
        onError = { Toast.makeText(context, ErrorMessages.getMessage(it, context), Toast.LENGTH_SHORT).show() },
        onDismiss = { onBookingClick(stop) },
        onClose = { onCancelTicket() },
        onExpandedChange = {},
        onRefresh = {},
        onStopClick = {},
        onAlertsClick = {},
    )
}
