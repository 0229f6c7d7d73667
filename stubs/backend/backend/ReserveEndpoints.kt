package backend

import java.time.Instant

/** A reserve is in progress until its end date has passed; a cancelled one is past. */
private fun isInProgress(reserve: Map<String, Any?>): Boolean {
    val end = reserve["endDate"] as String?
    return reserve["fullyCancelled"] != true && (end == null || Instant.parse(end).isAfter(Instant.now()))
}

/** The reserves and the company zones they refer to. */
fun BackendStandIn.reserveEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "GET" && request.path == "pelvinexes" -> ok(data.getValue("pelvinexes"))
    request.method == "GET" && request.path == "reserves" -> listReserves(request)
    else -> null
}

private fun BackendStandIn.listReserves(request: BackendStandIn.Request): BackendStandIn.Response {
    val reserves = data.getValue("reserves")
    val matching = when (val status = request.param("status")) {
        "IN_PROGRESS" -> reserves.filter(::isInProgress)
        "PAST" -> reserves.filterNot(::isInProgress)
        "ALL" -> reserves
        null -> return error(400, "BAD_REQUEST", "status is required")
        else -> return error(400, "BAD_REQUEST", "Unknown status $status")
    }.sortedByDescending { it["date"] as String }
    val size = request.param("size")?.toInt() ?: matching.size.coerceAtLeast(1)
    val page = request.param("page")?.toInt() ?: 0
    return ok(mapOf("content" to matching.drop(page * size).take(size)))
}
