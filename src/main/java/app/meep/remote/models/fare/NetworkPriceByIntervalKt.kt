package app.meep.remote.models.fare

import app.meep.domain.models.PriceByInterval
import app.meep.remote.models.toDomain

/**
 * Intervals without a price are dropped; a missing start counts as minute 0. Order is kept.
 */
fun List<NetworkPriceByInterval>.toPriceByIntervals(): List<PriceByInterval> = mapNotNull { interval ->
    interval.price?.let { PriceByInterval(interval.from ?: 0, interval.to, it.toDomain()) }
}
