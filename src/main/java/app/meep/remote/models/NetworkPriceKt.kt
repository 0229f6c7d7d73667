/*
 * Converts network prices to domain prices, turning the integer value into a decimal quantity
 * using the currency's fraction digits.
 */
@file:JvmName("NetworkPriceKt")

package app.meep.remote.models

import app.meep.domain.models.Price

import money.MoneyConverter

internal fun NetworkPrice.toPrice(): Price =
    Price(
        currency = currency.currencyCode,
        quantity = MoneyConverter.toDecimal(value, currency.fractionDigits)
    )
