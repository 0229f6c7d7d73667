/*
 * Builds the UI model from a domain top-up option, converting the price with a Context.
 */
package app.meep.common.models.topup

import android.content.Context
import app.meep.common.models.toUI
import app.meep.domain.models.paymentmethod.TopUpOption

/**
 * Every option built here starts unselected, whatever the domain data holds.
 */
fun TopUpOption.toUi(context: Context) = TopUpOptionUi(
    id = id,
    name = name,
    description = description,
    finalPrice = finalPrice.toUI(context),
    isSelected = false
)
