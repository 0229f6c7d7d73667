package backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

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

/**
 * The signed-in user's reserves of the status asked for, newest first; past ones only from
 * "startDate" and up to "endDate" (days, both included) when given; paged by "page" and "size".
 */
private fun BackendStandIn.listReserves(request: BackendStandIn.Request): BackendStandIn.Response {
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val from = request.param("startDate")?.let { LocalDate.parse(it).atStartOfDay(ZoneOffset.UTC).toInstant() }
    val to = request.param("endDate")?.let { LocalDate.parse(it).plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant() }
    val reserves = data.getValue("reserves").filter { reserve ->
        val date = Instant.parse(reserve["date"] as String)
        reserve["accountId"] == account["id"] && (from == null || !date.isBefore(from)) && (to == null || date.isBefore(to))
    }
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
