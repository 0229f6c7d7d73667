package pelvinex.legreserve

import app.meep.domain.models.pelviNex.PelviNex

/** Keeps the leg's company zone from its statuses; the first one also clears what a previous leg left. */
internal fun PelviNexSetup(zone: PelviNex, viewModel: PelviNexLegReserveViewModel, isFirstStatus: Boolean) {
    viewModel.updateState { state -> state.copy(pelviNex = zone, parkingFlags = if (isFirstStatus) null else state.parkingFlags) }
}
