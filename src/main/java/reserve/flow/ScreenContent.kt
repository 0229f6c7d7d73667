package reserve.flow

import androidx.compose.runtime.Composable
import app.home.CoordinatesSelectHandler
import app.location.LocationProvider
import app.meep.domain.models.MeepResource
import app.navigation.screens.LocationManagerProvider
import app.navigation.screens.OsVersionProvider
import app.navigation.screens.PriceClickHandler
import app.navigation.screens.PriceListHandler
import app.navigation.screens.TokenReadyHandler
import app.ui.bottomsheet.Navigator

/**
 * Forwards every argument unchanged to SharingScreen; the Navigator goes in as navigationTabsList,
 * so callers here never deal with SharingScreen's own parameter names.
 */
@Composable
fun ScreenContent(
    state: Navigator,
    sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
    onOpenApp: LocationProvider,
    onTokenReady: TokenReadyHandler,
    onPriceClick: PriceClickHandler,
    onShowPriceList: PriceListHandler,
    onSignIn: LocationManagerProvider,
    onStartReserve: OsVersionProvider,
    reserveList: CoordinatesSelectHandler,
) {
    SharingScreen(
        navigationTabsList = state,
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
