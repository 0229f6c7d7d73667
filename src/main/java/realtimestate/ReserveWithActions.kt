package realtimestate

import app.meep.domain.models.reserve.Reserve
import java.io.Serializable

/** The reserve the realtime screen follows. */
data class ReserveWithActions(val reserve: Reserve) : Serializable
