package app.booking.flow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.meep.domain.models.fares.PriceUI
import app.meep.domain.models.itinerary.LegFare
import app.theme.LocalAppSpacing
import app.ui.fares.PriceLabel
import buttons.PrimaryButton
import text.BodyText
import text.TitleText

/** Changes the route of the itinerary whose uiid it gets. */
typealias RouteChangeAction = (String) -> Unit

/**
 * The fares a leg of the itinerary [itineraryId] can be booked with; tapping one chooses it. The
 * list has a title when [title] is given.
 */
@Composable
fun FareSelectionList(
    modifier: Modifier?,
    title: String?,
    itineraryId: String,
    fares: List<LegFare>,
    onRouteChange: RouteChangeAction,
    onFareSelected: (LegFare) -> Unit,
) {
    val spacing = LocalAppSpacing.current
    Column(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = spacing.padding),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
    ) {
        if (title != null) TitleText(title)
        fares.forEach { legFare -> LegFareRow(legFare, Modifier.clickable { onFareSelected(legFare) }) }
        TextButton(onClick = { onRouteChange(itineraryId) }) {
            Text(stringResource(R.string.itinsheet_change_route))
        }
    }
}

/**
 * One leg fare: its price, whether it is estimated and its price notes, with the button that
 * applies it ([state]). In debug mode the fare's raw values are shown too.
 */
@Composable
fun LegFareDetails(
    legFare: LegFare,
    isDebugMode: Boolean,
    state: UpdateLegFareAction,
    onNavigateUp: () -> Unit,
) {
    val spacing = LocalAppSpacing.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(spacing.padding),
        verticalArrangement = Arrangement.spacedBy(spacing.itemSpacing),
    ) {
        TextButton(onClick = onNavigateUp) { Text(stringResource(R.string.booking_back)) }
        LegFareRow(legFare, Modifier)
        legFare.fare?.farePriceInfo?.let { BodyText(it) }
        if (isDebugMode) BodyText(legFare.toString())
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.itinsheet_apply_fare),
            onClick = state,
        )
    }
}

@Composable
private fun LegFareRow(legFare: LegFare, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = LocalAppSpacing.current.small),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val estimated = legFare.fare?.type == app.meep.domain.models.Fare.Type.ESTIMATED
        BodyText(stringResource(if (estimated) R.string.itinsheet_fare_estimated else R.string.itinsheet_fare_fixed))
        PriceLabel(PriceUI(legFare.fare))
    }
}
