/*
 * Holds a travel ticket as received from the network. @Keep keeps the class and its fields under
 * code shrinking, and only numBillete may be null.
 */
package app.meep.remote.models.booking.reserve

import androidx.annotation.Keep
import app.meep.domain.models.HexColor
import java.util.Date

@Keep
data class NetworkTravelTicket(
        val codifiedTicket: String,
        val explotacion: String,
        val linea: String,
        val numBillete: String?,
        val numBus: String,
        val numViaje: String,
        val color: HexColor,
        val venta: Date,
        val type: String
)
