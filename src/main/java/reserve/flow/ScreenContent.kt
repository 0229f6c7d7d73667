/*
 * Thin composable that forwards the sharing item and every callback unchanged to the Navigator's
 * SharingScreen, adding no state or logic of its own.
 */
package reserve.flow

import androidx.compose.runtime.Composable
import app.home.NavigateToChatAction
import app.location.UserLocationProvider
import app.meep.domain.models.MeepResource
import app.navigation.screens.LockHandler
import app.navigation.screens.OpenMapHandler
import app.navigation.screens.ReserveHandler
import app.navigation.screens.UnlockHandler
import app.navigation.screens.VehicleStatusHandler
import app.ui.bottomsheet.Navigator

@Composable
fun ScreenContent(
    state: Navigator,
    sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
    onOpenApp: UserLocationProvider,
    onTokenReady: UnlockHandler,
    onPriceClick: LockHandler,
    onShowPriceList: ReserveHandler,
    onSignIn: OpenMapHandler,
    onStartReserve: VehicleStatusHandler,
    reserveList: NavigateToChatAction,
) {
    // Each argument goes through by name with no wrapping, so the handler types here must match
    // the ones SharingScreen declares.
    state.SharingScreen(
        sharing = sharing,
        onOpenApp = onOpenApp,
        onTokenReady = onTokenReady,
        onPriceClick = onPriceClick,
        onShowPriceList = onShowPriceList,
        onSignIn = onSignIn,
        onStartReserve = onStartReserve,
        reserveList = reserveList,
    )
}
