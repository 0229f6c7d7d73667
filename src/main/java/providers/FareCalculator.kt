package providers

import android.content.Context
import app.meep.common.models.ImageUI
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportMode
import icons.IconResolver

/** The name and icon of a journey's operator: its company zone's, else its transport mode's name. */
class FareCalculator(private val context: Context, private val iconResolver: IconResolver) {
    fun getNameAndIcon(mode: TransportMode?, pelviNex: PelviNex?): Pair<String?, ImageUI?> {
        val icon = pelviNex?.let { iconResolver.resolve(it).url }?.takeIf { it.isNotBlank() }?.let { ImageUI.Url(it) }
        return (pelviNex?.name ?: mode?.name) to icon
    }
}
