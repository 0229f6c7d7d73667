/*
 * Maps each transport filter category to the string resource used as its list heading. The when
 * covers every category shown here, and Unknown gets the general services label.
 */
package app.meep.common.models.transport

import androidx.annotation.StringRes
import app.common.R
import app.meep.domain.models.pelviNex.TransportFilterCategory

/** The name of the group, as the lists headed by it show it. */
@StringRes
fun TransportFilterCategory.getStringResId(): Int = when (this) {
    TransportFilterCategory.Transit -> R.string.filter_category_transit
    TransportFilterCategory.VehicleSharing -> R.string.filter_category_sharing
    TransportFilterCategory.Taxi -> R.string.filter_category_taxi
    TransportFilterCategory.OnDemand -> R.string.filter_category_on_demand
    TransportFilterCategory.CarPark -> R.string.filter_category_parking
    // An unknown category shows the generic services name rather than having no heading.
    TransportFilterCategory.Unknown -> R.string.filter_category_services
}
