/*
 * Sheet header composable that reads the current SharingUiState and passes the estimated fare, the
 * promotion and a QR-scan flag to SharingInfo, alongside the sharing item.
 */
package reserve.flow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.meep.domain.models.MeepResource
import app.sharing.SharingUiState
import app.theme.LocalAppSpacing
import app.ui.bottomsheet.PoiAction
import bottomsheet.BottomSheetScope

@Composable
fun BottomSheetScope.DynamicSheetHeader(
    sharing: MeepResource.Item.Single.VehicleSharing.Sharing,
    sheetMode: PoiAction,
    state: State<SharingUiState>,
) {
    val spacing = LocalAppSpacing.current.contentPadding

    // No top padding: the header sits directly under the sheet handle
    val modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = spacing, end = spacing, bottom = spacing)

    SharingInfo(
        modifier = modifier,
        sharing = sharing,
        fare = state.value.estimation?.fare,
        promotion = state.value.promotion,
        isQrScan = (sheetMode is PoiAction.QrScan),
    )
}
