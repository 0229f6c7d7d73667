/*
 * Shows a transit stop inside the navigator's sheet. It first composes StopScreen's content for
 * the stop, mapping that screen's callbacks onto this screen's handlers. It then adds a row in the
 * sheet's middle slot with a live buses switch. The switch shows whether TelroVik is among
 * appFeatures and reports a toggle to onTelroVikActiveChange. StopScreen's refresh, expand, stop
 * and alerts callbacks do nothing here.
 */
package app.transit

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.common.R
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.DynamicallySizedBottomSheetMiddle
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
 * opens its route through [onRouteClick], the stop's place is handed to [onNavigateToChat], its
 * tickets are booked through [onBookingClick], closing it goes back to the map through
 * [onCancelTicket], and its switch turns the map's live buses on or off ([onTelroVikActiveChange]).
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
    // Read during composition because onError runs later, outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    // The navigator receiver comes first. Tapping a coordinate goes to onNavigateToChat,
    // dismissing books the stop, and closing cancels. An error shows a short toast with the text
    // ErrorMessages gives for it.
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
    // Worked out from appFeatures on each composition with no local state. The switch flips only
    // when the caller passes a list that adds or drops TelroVik.
    val busesShown = JourneyLeg.Type.TelroVik in appFeatures
    DynamicallySizedBottomSheetMiddle {
        // The whole row is the touch target and one switch-role accessibility node. A tap passes
        // the opposite of busesShown to onTelroVikActiveChange.
        Row(
            Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.medium)
                .toggleable(busesShown, role = Role.Switch) { onTelroVikActiveChange(it) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the label take the free width, pushing the switch to the row's end.
            Text(stringResource(R.string.home_live_buses), Modifier.weight(1f))
            // A null onCheckedChange keeps the switch display-only, so a tap is handled once, by
            // the row.
            Switch(checked = busesShown, onCheckedChange = null)
        }
    }
}
