/*
 * Shows a car park's name and, when there is a walking leg, that leg's duration in whole minutes.
 */
package app.ui.parkingleg

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.pelviNex.PelviNex
import icons.IconResolver
import text.BodyText
import text.TitleText

/** The car park of the trip, with the walk that follows it. */
@Composable
fun ParkingLegItem(
    modifier: Modifier = Modifier,
    iconLoader: IconResolver,
    resource: PelviNex,
    walkingBeforeParking: ItineraryLeg.WalkingLeg?,
) {
    Column(modifier) {
        TitleText(resource.name)
        // Adding 59 before dividing by 60 rounds up: 61 gives 2, 60 gives 1, and 0 gives 0.
        walkingBeforeParking?.let { BodyText(stringResource(R.string.itinerary_parking_walk, (it.duration + 59) / 60)) }
    }
}
