package events

import app.meep.domain.models.itinerary.ItineraryLeg
import app.meep.domain.models.reserve.ReserveLegWithActions
import app.meep.domain.models.reserve.ReserveWithActions
import app.realtime.viewmodel.ModalState
import app.realtime.viewmodel.ReserveActionHandler
import app.realtime.viewmodel.ReserveViewModel
import app.reserveleg.ReserveLegButtonAction

/**
 * A leg card's button: a cancelled leg does nothing; an unpaid reserve asks to pay first; a leg whose vehicle
 * waits asks "I am here"; a leg with a company-zone reserve goes to that reserve's operator; any other leg to
 * its product.
 */
class LegActionHandler {
    fun handle(
        reserveWithActions: ReserveWithActions,
        reserveLeg: ReserveLegWithActions,
        leg: ItineraryLeg,
        viewModel: ReserveViewModel,
        reserveActionHandler: ReserveActionHandler,
        productActionHandler: ProductActionHandler,
        onModal: (ModalState) -> Unit,
    ) {
        onModal(ModalState.Hidden)
        when {
            reserveLeg.reserveLeg.fullyCancelled || viewModel.currentState.isCancelLoading -> Unit
            reserveLeg.button is ReserveLegButtonAction.AuthorizeAmount ->
                reserveActionHandler(reserveWithActions, reserveLeg, reserveLeg.button)
            reserveLeg.button is ReserveLegButtonAction.Confirm -> onModal(ModalState.IAmHere)
            reserveLeg.reserveLeg.pelviNexLegReserve != null ->
                reserveActionHandler(reserveWithActions, reserveLeg, ReserveLegButtonAction.OpenApp)
            else -> productActionHandler(leg)
        }
    }
}
