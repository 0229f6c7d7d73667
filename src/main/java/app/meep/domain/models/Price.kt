package app.meep.domain.models

import java.io.Serializable

/**
 * An amount in major units (12.5 means 12.50) of the ISO 4217 [currency].
 */
data class Price(
    val currency: String,
    val quantity: Double,
) : Serializable

fun Double.toPrice(currencyCode: String): Price = Price(currency = currencyCode, quantity = this)

fun Price.isFree(): Boolean = quantity == 0.0
