package app.meep.domain.models.fares

import app.meep.domain.models.Fare

/** A fare to show as a price label; null while it is not known. */
data class PriceUI(val fare: Fare?)
