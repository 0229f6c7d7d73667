package app.meep.domain.models.reserve

import app.meep.domain.models.Fare
import app.meep.domain.models.HexColor
import app.meep.domain.models.Icon
import java.io.Serializable
import java.util.Date

/**
 * A bus ticket as the operator issues it; [codifiedTicket] is the code shown for scanning and
 * [day] the date it was sold.
 */
data class TravelTicket(
    val numBillete: String,
    val codifiedTicket: String,
    val day: Date,
    val numBus: String,
    val numViaje: String,
    val color: HexColor,
    val type: String,
    val pelviNexIcons: List<Icon>,
    val fare: Fare,
) : Serializable
