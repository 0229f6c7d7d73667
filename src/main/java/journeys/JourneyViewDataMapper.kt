package journeys

import android.content.Context
import icons.IconResolver
import places.PlaceFormatter
import providers.FareCalculator

/** What the trip history's rows are made from: place texts and the names and icons of operators. */
class JourneyViewDataMapper(context: Context, iconResolver: IconResolver) {
    val addressFormatter = PlaceFormatter()
    val transportModeResources = FareCalculator(context, iconResolver)
}
