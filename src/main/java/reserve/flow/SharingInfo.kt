/*
 * Draws the vehicle's summary row and, separately, a per-minute price line, both read straight
 * from the Sharing model and its fare.
 */
package reserve.flow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.R
import app.meep.common.models.toHuman
import app.meep.domain.models.Fare
import app.meep.domain.models.MeepResource.Item.Single.VehicleSharing.Sharing
import app.meep.domain.models.fares.PriceUI
import app.meep.domain.models.promotions.PromotionDiscount
import app.theme.LocalAppSpacing
import app.ui.fares.PriceLabel
import app.ui.image.RemoteImage
import media.resourceIcon
import status.StatusLabel
import status.StatusStyle
import text.BodyText
import text.HeadlineText

/** The vehicle: its model, plate, battery and range, with the estimated fare and its promotion. */
@Composable
fun SharingInfo(
    modifier: Modifier,
    sharing: Sharing,
    fare: Fare?,
    promotion: PromotionDiscount?,
    isQrScan: Boolean,
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(LocalAppSpacing.current.medium)) {
        RemoteImage(resourceIcon(sharing.pelviNex.icons, sharing.resourceImageId).url, null, Modifier.size(48.dp))
        // Weight 1 gives this column the width left after the icon and the price column, so a long
        // model name wraps instead of pushing the price out.
        Column(Modifier.weight(1f)) {
            HeadlineText(sharing.model)
            // Blank parts are dropped before joining: plate "1234ABC" with a blank zone name shows
            // just "1234ABC", with no separator.
            BodyText(listOf(sharing.licencePlate, sharing.pelviNex.name).filter { it.isNotBlank() }.joinToString(" · "))
            sharing.batteryLevel?.let { level ->
                val range = sharing.range?.let { stringResource(R.string.sharing_range, it) }.orEmpty()
                // The label appears only when a battery level is known, with the range appended
                // when present; a level of 19 draws in the error style, 20 and above in the
                // default one.
                StatusLabel(stringResource(2131953063, level) + range, null, if (level < 20) StatusStyle.Error else StatusStyle.Default)
            }
            if (isQrScan) BodyText(stringResource(R.string.sharing_scan_to_start))
        }
        Column {
            PriceLabel(PriceUI(fare))
            if (promotion != null) StatusLabel(stringResource(R.string.sharing_promotion_title), null, StatusStyle.Success)
        }
    }
}

/** The vehicle's price a minute; the app has no price list for [onClick] to open, so it is plain text. */
@Composable
fun PriceSection(modifier: Modifier, sharing: Sharing, onClick: () -> Unit) {
    // Nothing is drawn when the vehicle has no driving price a minute.
    val perMinute = sharing.pricePerMinuteDriving ?: return
    val text = stringResource(R.string.sharing_price_per_minute, perMinute)
    BodyText(text, modifier)
}
