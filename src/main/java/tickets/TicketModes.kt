package tickets

import app.meep.domain.models.pelviNex.TransportMode

/** Legs of scheduled public transport can be travelled on an operator's ticket. */
val TransportMode.canHaveTicket: Boolean get() = isTransit()
