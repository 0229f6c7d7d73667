package app.sharing

import app.meep.domain.models.Estimation
import app.meep.domain.models.promotions.PromotionDiscount
import app.meep.domain.models.user.UserPendingLegalAgreements

/**
 * The shared vehicle's sheet: its estimate and promotion, the footer's [action] (null while the
 * vehicle's company zone is loading), and the legal texts to accept before reserving.
 */
data class SharingUiState(
    val estimation: Estimation? = null,
    val promotion: PromotionDiscount? = null,
    val showPromotion: Boolean = false,
    val action: SharingAction? = null,
    val pendingAgreements: List<UserPendingLegalAgreements> = emptyList(),
    val isLoading: Boolean = false,
)

/** What the footer's button does for this vehicle. */
enum class SharingAction {
    /** Reserve it here, paying with the payment method chosen. */
    Reserve,

    /** Scan its QR code to start riding. */
    ScanQr,

    /** Its operator's app books it. */
    OpenApp,
}
