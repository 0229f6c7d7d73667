package app.meep.remote.models.paymentmethod

import app.meep.domain.models.paymentmethod.ZonePaymentMethod

/**
 * Maps to domain class
 */
fun NetworkZonePaymentMethod.toDomain() = ZonePaymentMethod(
    type = ZonePaymentMethod.Type.Companion.valueOf(this.type),
    paymentMethodUpdateType = this.paymentMethodUpdateType,
    newCardCzid = this.newCardCzid,
    token = this.token
)
