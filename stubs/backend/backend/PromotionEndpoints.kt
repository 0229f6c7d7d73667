package backend

import java.time.LocalDate

/** The signed-in user's promotions still redeemable today, in the zone of the "zone" query if given. */
fun BackendStandIn.promotionEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "GET" && request.path == "promotions" -> listPromotions(request)
    else -> null
}

private fun BackendStandIn.listPromotions(request: BackendStandIn.Request): BackendStandIn.Response {
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val today = LocalDate.now()
    val zone = request.param("zone")
    return ok(
        data.getValue("promotions")
            .filter { it["accountId"] == account["id"] && (zone == null || it["zoneName"] == zone) }
            .filter { !LocalDate.parse(it["endRedemptionDate"] as String).isBefore(today) }
            .sortedBy { it["endRedemptionDate"] as String }
            .map { it - "accountId" - "zoneName" },
    )
}
