/*
 * Middle section of the sheet that shows PriceSection for the vehicle and, through the trailing
 * lambda, forwards the pelviNex name and interval prices to onShowPriceList.
 */
package reserve.flow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.meep.domain.models.MeepResource
import app.navigation.screens.ReserveHandler
import app.theme.LocalAppSpacing
import bottomsheet.BottomSheetScope

@Composable
fun BottomSheetScope.DynamicSheetMiddle(
    sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
    onShowPriceList: ReserveHandler,
) {
    // Padding applies on all four sides, unlike the header's.
    val modifier =
        Modifier
            .fillMaxWidth()
            .padding(LocalAppSpacing.current.contentPadding)

    PriceSection(modifier, sharing) {
        onShowPriceList(sharing.pelviNex.name, sharing.priceByInterval)
    }
}
