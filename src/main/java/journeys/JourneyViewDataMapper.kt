package journeys

import android.content.Context
import app.meep.common.models.ImageUI
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportMode
import icons.IconResolver
import java.util.Locale

/** What the trip history's rows are made from: place texts and the names and icons of operators. */
class JourneyViewDataMapper(context: Context, iconResolver: IconResolver) {
    val addressFormatter = AddressFormatter()
    val transportModeResources = TransportModeResources(context, iconResolver)
}

/** A place with no address, as its coordinates. */
class AddressFormatter {
    fun format(coordinate: Coordinate): String = String.format(Locale.US, "%.5f, %.5f", coordinate.lat, coordinate.lon)
}

/** The name and icon of a journey's operator: its company zone's, else its transport mode's name. */
class TransportModeResources(private val context: Context, private val iconResolver: IconResolver) {
    fun getNameAndIcon(mode: TransportMode?, pelviNex: PelviNex?): Pair<String?, ImageUI?> {
        val icon = pelviNex?.let { iconResolver.resolve(it).url }?.takeIf { it.isNotBlank() }?.let { ImageUI.Url(it) }
        return (pelviNex?.name ?: mode?.name) to icon
    }
}
