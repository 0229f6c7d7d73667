package app.ui.parking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.pelviNex.PelviNex
import app.navigation.screens.OpenTransitListAction
import app.theme.LocalAppSpacing
import text.BodyText

/** The car park where parking is handled for the user, and the way to go by public transport instead. */
@Composable
fun AutomaticParkingInfo(parking: PelviNex?, openTransitListAction: OpenTransitListAction) {
    Column(Modifier.padding(LocalAppSpacing.current.medium)) {
        BodyText(stringResource(R.string.itinerary_automatic_parking, parking?.name.orEmpty()))
        TextButton(onClick = openTransitListAction::open) { BodyText(stringResource(R.string.itinerary_transit_instead)) }
    }
}
