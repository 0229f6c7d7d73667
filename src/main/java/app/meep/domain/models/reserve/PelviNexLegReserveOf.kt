package app.meep.domain.models.reserve

/** The company-zone leg of [reserve], or null when it has none. */
fun getPelviNexLegReserveNotNull(reserve: Reserve): PelviNexLegReserve? =
    reserve.reserveLegs.firstNotNullOfOrNull { it.pelviNexLegReserve }
