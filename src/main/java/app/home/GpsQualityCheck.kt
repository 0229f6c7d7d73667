/*
 * Maps a set of polyline models to the form validation state. A single LOW GPS quality entry gives
 * a Warning with the localized message; otherwise the state is Valid.
 */
package app.home

import android.content.Context
import app.booking.PickUpDropOffFormValidationViewModel
import mapmodel.MapPolylineModel
import app.meep.domain.models.realtime.TelroVikGpsQuality

class GpsQualityCheck(
    private val viewModel: PickUpDropOffFormValidationViewModel,
    private val context: Context,
) {
    // Shows a warning while any moving bus reports a low GPS quality.
    operator fun invoke(stops: Set<MapPolylineModel>) {
        // An empty set has no LOW entry, so it sets Valid.
        if (stops.any { it.bus.gpsQuality == TelroVikGpsQuality.LOW }) {
            val warningMessage = context.getString(R.string.booking_gps_warning)
            viewModel.state.value = PickUpDropOffFormValidationViewModel.FormState.Warning(warningMessage)
        } else {
            viewModel.state.value = PickUpDropOffFormValidationViewModel.FormState.Valid
        }
    }
}
