package pelvinex.legreserve

import trips.ReserveActionSource
import trips.TripStatusSource

/** The polling version's way to ask again for a leg reserve; [repository] asks the backend. */
class ReserveInteractor(val repository: TripStatusSource)

/** The leg's status source as the polling version of the screen reads it. */
val PelviNexLegReserveViewModel.reserveActionSource: ReserveActionSource
    get() = ReserveActionSource(tripStatusSource)

val PelviNexLegReserveViewModel.reserveInteractor: ReserveInteractor
    get() = ReserveInteractor(tripStatusSource)
