package extensions

import app.common.databinding.ViewOnDemandHeaderBinding
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNex
import com.google.android.gms.maps.model.LatLng
import icons.setIcons

/** Shows the company zone's icons and name in the on-demand sheet's header; none clears it. */
fun ViewOnDemandHeaderBinding.displayCompanyZone(pelviNex: PelviNex?) {
    czName.text = pelviNex?.name
    czIcon.setIcons(pelviNex?.icons.orEmpty())
}

fun LatLng.toCoordinate() = Coordinate(latitude, longitude)
