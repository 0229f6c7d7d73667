/*
 * Builds a charging point's bottom sheet in three parts. The header shows the point's name, its
 * pelviNex's name and, only when a plug service is present, the service status. The content shows
 * the fast-charge note and one line and status per plug. The footer shows the place's action bar.
 * The two private Status extensions turn each status into a string resource and a label style, so
 * the header and every plug show a status the same way.
 */
package app.chargingpoint

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common.R
import app.home.NavigateToChatAction
import app.meep.common.models.toHuman
import app.meep.domain.models.MeepResource
import app.meep.domain.models.charger.Status
import app.navigation.screens.OpenMapHandler
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.PoiActionsBar
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import status.StatusLabel
import status.StatusStyle
import text.BodyText
import text.HeadlineText

/** A charging point: whether it is free, and each plug with its type, power, state and fare. */
@Composable
fun Navigator.ChargingPointScreen(
    chargingFleet: MeepResource.Item.Single.ElectricChargingPoint,
    onNavigateToChat: NavigateToChatAction,
    onOpenMap: OpenMapHandler,
) {
    val context = LocalContext.current
    // One modifier, full width inside the theme's content padding, is shared by the header and the
    // content so their edges line up; the footer gets none.
    val padding = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding)
    val service = chargingFleet.plugService
    DynamicallySizedBottomSheetHeader(padding) {
        HeadlineText(chargingFleet.name)
        BodyText(chargingFleet.pelviNex.name)
        service?.let { StatusLabel(stringResource(it.status.label()), null, it.status.style()) }
    }
    DynamicallySizedBottomSheetContent(padding) {
        // Comparing with true keeps the note hidden when the service or its flag is null.
        if (service?.fastCharger == true) BodyText(stringResource(R.string.charging_fast))
        // With no service this becomes an empty list, so no plug rows are drawn and nothing fails.
        service?.plugs.orEmpty().forEach { plug ->
            val fare = plug.fare?.let { " · ${it.toHuman(context)}" }.orEmpty()
            // The resource formats the name, type name and power; the fare is joined on after
            // formatting, outside the resource.
            BodyText(stringResource(R.string.charging_plug, plug.name, plug.type.name, plug.power) + fare)
            StatusLabel(stringResource(plug.status.label()), null, plug.status.style())
        }
    }
    DynamicallySizedBottomSheetFooter {
        PoiActionsBar(
            coordinate = chargingFleet.position,
            onCoordinateSelected = { onNavigateToChat(it) },
            navigateToSignIn = { onOpenMap() },
        )
    }
}

/**
 * The when covers each Status value with no else branch, so a new value needs its own label here.
 */
private fun Status.label(): Int = when (this) {
    Status.AVAILABLE -> R.string.charging_available
    Status.UNAVAILABLE -> R.string.charging_unavailable
    Status.UNKNOWN -> R.string.charging_unknown
}

/**
 * AVAILABLE shows as success, UNAVAILABLE as error and UNKNOWN in the default style.
 */
private fun Status.style(): StatusStyle = when (this) {
    Status.AVAILABLE -> StatusStyle.Success
    Status.UNAVAILABLE -> StatusStyle.Error
    Status.UNKNOWN -> StatusStyle.Default
}
