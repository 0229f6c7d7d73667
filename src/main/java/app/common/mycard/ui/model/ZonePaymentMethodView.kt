/*
 * Display data for a zone payment method, built from the domain model by toUi.
 */
package app.common.mycard.ui.model

import app.meep.domain.models.paymentmethod.ZonePaymentMethod

data class ZonePaymentMethodView(
    val type: ZonePaymentMethod.Type,
    val paymentMethodUpdateType: String,
    val token: String,
    val maxCardsCount: Int,
    val deleteFromList: Boolean,
)
