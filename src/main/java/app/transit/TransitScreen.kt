package app.transit

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.common.R
import app.home.NavigateToChatAction
import app.home.OpenSignInLambda
import app.home.TelroVikActiveChangeLambda
import app.meep.domain.models.MeepResource
import app.navigation.screens.BookingHandler
import app.navigation.screens.CancelHandler
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.ResourceSelectHandler
import app.navigation.screens.ScanQrHandler
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.PoiAction
import app.ui.bottomsheet.PoiActionsBar
import journey.JourneyLeg
import text.BodyText
import text.HeadlineText

/**
 * A transit stop: its name, code and company zone, its alerts, live buses on the map, and in the
 * footer buying a ticket (after sign-in) and the way to the stop.
 */
@Composable
fun Navigator.TransitScreen(
    stop: MeepResource.Item.Single.Transit,
    appFeatures: List<JourneyLeg>,
    userAuthenticated: Boolean,
    isVerified: Boolean,
    onTelroVikActiveChange: TelroVikActiveChangeLambda,
    openSignInScreen: OpenSignInLambda,
    modifier: Modifier?,
    onResourceClick: ResourceSelectHandler,
    onBookingClick: BookingHandler,
    onNavigateToChat: NavigateToChatAction,
    onOpenMap: OpenMapHandler,
    onNavigateToScanQr: ScanQrHandler,
    onCancelTicket: CancelHandler,
) {
    val padding = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding)
    DynamicallySizedBottomSheetHeader(padding) {
        HeadlineText(stop.name)
        BodyText(listOfNotNull(stop.stopCode?.let { stringResource(R.string.transit_stop_code, it) }, stop.pelviNex.name).joinToString(" · "))
    }
    DynamicallySizedBottomSheetContent(padding) {
        val alerts = stop.localizedAlerts.size
        if (alerts > 0) BodyText(pluralStringResource(R.plurals.transit_alerts, alerts, alerts))
        if (stop.isLiveService) {
            var live by remember(stop.id) { mutableStateOf(JourneyLeg.Type.TelroVik in appFeatures) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                BodyText(stringResource(R.string.transit_live_buses), Modifier.weight(1f))
                Switch(checked = live, onCheckedChange = {
                    live = it
                    onTelroVikActiveChange(it)
                })
            }
        }
    }
    DynamicallySizedBottomSheetFooter {
        PoiActionsBar(
            action = PoiAction.PoiBuyTickets(stop.pelviNex.bookingActive) { onBookingClick(stop) },
            highlighted = !userAuthenticated,
            coordinate = stop.position,
            onCoordinateSelected = { onNavigateToChat(it) },
            navigateToSignIn = { openSignInScreen() },
        )
    }
}
