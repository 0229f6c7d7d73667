/*
 * Holds one top-up option as received from the server and converts it, with its prices, into the
 * domain TopUpOption.
 */
package app.meep.remote.models.paymentmethod

import app.meep.domain.models.paymentmethod.TopUpOption
import app.meep.remote.models.NetworkFarePrice
import app.meep.remote.models.toDomain

data class NetworkTopUpOption(
    val name: String,
    val description: String,
    val basePrice: NetworkFarePrice?,
    val discount: NetworkFarePrice?,
    val finalPrice: NetworkFarePrice,
    val extraDescription: String?
)

/**
 * Nullable base price and discount stay null in the domain model, while finalPrice is required and
 * always converted.
 */
fun NetworkTopUpOption.toDomain() = TopUpOption(
    // The server sends no id; the name identifies an option within its list.
    id = name,
    name = name,
    description = description,
    extraDescription = extraDescription,
    basePrice = basePrice?.toDomain(),
    discount = discount?.toDomain(),
    finalPrice = finalPrice.toDomain()
)
