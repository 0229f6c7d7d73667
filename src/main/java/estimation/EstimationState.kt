package estimation

import app.meep.domain.models.Estimation

/** The fare estimate of the selected vehicle: null until one has arrived. */
data class EstimationState(
    val estimation: Estimation? = null,
    val isLoading: Boolean = false,
) {
    /** The estimated fare carries a promotion discount. */
    val hasPromotion: Boolean get() = estimation?.fare?.promotion != null
}
