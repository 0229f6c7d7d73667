/*
 * UI model for one top-up choice, with a formatted price and a selection flag.
 */
package app.meep.common.models.topup

import app.meep.common.models.FareUI

data class TopUpOptionUi(
    val id: String,
    val name: String,
    val description: String?,
    val finalPrice: FareUI,
    val isSelected: Boolean
)
