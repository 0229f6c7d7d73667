package pelvinex

import app.common.R
import app.meep.domain.models.pelviNex.PelviNex

/** What a company zone offers at its stops, as the labels the stop sheet lists. */
object FeatureMapper {
    fun map(pelviNex: PelviNex): List<Int> = listOfNotNull(
        R.string.stop_feature_booking.takeIf { pelviNex.bookingActive },
        R.string.stop_feature_fares.takeIf { pelviNex.faresEstimationActive },
        R.string.stop_feature_accessible.takeIf { pelviNex.validForDisabledPassengers },
    )
}
