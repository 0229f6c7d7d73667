/*
 * Carries a fare string, an optional original price and optional price info.
 */
package app.meep.common.models

import app.meep.domain.models.Price

data class FareUI(
    val fare: String,
    val originalPrice: Price?,
    val farePriceInfo: String?,
)
