/*
 * Draws a car park's bottom sheet: its name and pelviNex name in the header, then free spaces,
 * prices and opening hours. A footer bar offers the operator's app when one resolves, plus actions
 * on the car park's position. The car park's fields are read straight into text, and prices go
 * through toHuman with the current context.
 */
package app.parking

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.common.R
import app.home.NavigateToChatAction
import app.location.UserLocationProvider
import app.meep.common.models.toHuman
import app.meep.domain.models.MeepResource
import app.meep.domain.models.parking.ParkingSchedule
import app.navigation.screens.OpenMapHandler
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.Navigator
import app.ui.bottomsheet.PoiAction
import app.ui.bottomsheet.PoiActionsBar
import app.ui.bottomsheet.DynamicallySizedBottomSheetContent
import app.ui.bottomsheet.DynamicallySizedBottomSheetFooter
import app.ui.bottomsheet.DynamicallySizedBottomSheetHeader
import text.BodyText
import text.HeadlineText
import thirdparty.ThirdPartyAppActions

/**
 * A car park: its free spaces, prices and opening hours; the operator's app and the way there in
 * the footer.
 */
@Composable
fun Navigator.ParkingScreen(
    parkingFleet: MeepResource.Item.Single.Parking,
    userLocationProvider: UserLocationProvider,
    onNavigateToChat: NavigateToChatAction,
    onOpenMap: OpenMapHandler,
) {
    // The context is needed by toHuman to format the prices.
    val context = LocalContext.current
    // Header and content share this horizontal inset; the footer is drawn without it.
    val padding = Modifier.fillMaxWidth().padding(horizontal = LocalAppSpacing.current.contentPadding)
    DynamicallySizedBottomSheetHeader(padding) {
        HeadlineText(parkingFleet.name)
        BodyText(parkingFleet.pelviNex.name)
    }
    DynamicallySizedBottomSheetContent(padding) {
        // The free-space count is formatted into the resource string.
        BodyText(stringResource(R.string.parking_spaces_available, parkingFleet.spacesAvailable))
        // With no parking service there are no price or always-open lines; inside it, each price
        // line is skipped on its own when that price is null.
        parkingFleet.parkingService?.let { service ->
            service.pricePerHourParking?.let { BodyText(stringResource(R.string.parking_price_hour, it.toHuman(context))) }
            service.pricePerDayParking?.let { BodyText(stringResource(R.string.parking_price_day, it.toHuman(context))) }
            // With alwaysOpen false, nothing is drawn here, and the schedules below are the only
            // hours shown.
            if (service.alwaysOpen) BodyText(stringResource(R.string.parking_always_open))
        }
        // One line per schedule, in list order: an opened day shows its two hours joined by a
        // dash, a closed day the closed string.
        parkingFleet.schedules.forEach { schedule ->
            val hours = when (schedule) {
                is ParkingSchedule.Opened -> "${schedule.openingHour} – ${schedule.closingHour}"
                is ParkingSchedule.Closed -> stringResource(R.string.parking_closed)
            }
            // An opened schedule gives the day's name, a colon, then something like "08:00 –
            // 20:00".
            BodyText("${schedule.day.name}: $hours")
        }
    }
    // Keyed on the car park, so the app lookup runs once per car park and not on every
    // recomposition.
    val openApp = remember(parkingFleet) {
        ThirdPartyAppActions.resolveAction(parkingFleet.pelviNex, null)
    }
    // A null openApp leaves the bar without an open-app action.
    DynamicallySizedBottomSheetFooter {
        PoiActionsBar(
            action = openApp?.let { PoiAction.OpenApp { userLocationProvider(it) } },
            coordinate = parkingFleet.position,
            onCoordinateSelected = { onNavigateToChat(it) },
            navigateToSignIn = { onOpenMap() },
        )
    }
}
