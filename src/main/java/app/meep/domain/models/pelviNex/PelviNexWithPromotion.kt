/*
 * Pairs a PelviNex with a Promotion that may be null.
 */
package app.meep.domain.models.pelviNex

import app.meep.domain.models.promotions.Promotion

data class PelviNexWithPromotion(
    val pelviNex: PelviNex,
    val promotion: Promotion?,
)
