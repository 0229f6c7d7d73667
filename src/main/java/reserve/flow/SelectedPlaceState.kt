package reserve.flow

import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.promotions.PromotionDiscount

/** The dialog over the shared vehicle's sheet. */
sealed interface SelectedPlaceState {
    data object None : SelectedPlaceState

    data object Done : SelectedPlaceState

    data class ErrorDialog(val message: String, val solution: String) : SelectedPlaceState

    data object PaymentMethodNotFound : SelectedPlaceState

    data object PreauthorizationFee : SelectedPlaceState

    data class Promotion(val promotion: PromotionDiscount) : SelectedPlaceState

    /** A company zone offered for the vehicle, to be chosen. */
    data class Item(val place: PelviNex) : SelectedPlaceState
}
