package app.meep.domain.models.reserve

/** Whether the operator cancelled the company-zone booking of one of the reserve's legs. */
fun Reserve.isCancelledByOperator(): Boolean = reserveLegs.any { it.pelviNexLegReserve?.cancelledOperator == true }
