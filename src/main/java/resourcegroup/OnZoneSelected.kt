/*
 * Handles a zone tap by storing the zone as a ZoneSelectedState, reloading the view model, and
 * then passing the zone's id to the outer callback.
 */
package resourcegroup

import app.meep.domain.models.pelviNex.PelviNex
import app.home.AllZoneClickLambda

class OnZoneSelected(
    private val viewModel: SelectGroupViewModel,
    private val onSelect: AllZoneClickLambda,
) : (PelviNex) -> Unit {
    override fun invoke(pelviNex: PelviNex) {
        viewModel.updateState(ZoneSelectedState(pelviNex = pelviNex))
        viewModel.load()
        onSelect(pelviNex.id)
    }
}
