package app.meep.remote.models.paymentmethod

import app.meep.domain.models.paymentmethod.ZonePaymentMethodWithPaymentMethods

/**
 * Maps to domain object
 */
fun NetworkZonePaymentMethodsResponse.toDomain() = ZonePaymentMethodWithPaymentMethods(
    zonePaymentMethod = zonePaymentMethod.toDomain(),
    userPaymentMethods = userPaymentMethods?.map { it.toDomain() } ?: emptyList()
)
