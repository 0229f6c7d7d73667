package backend

import java.time.Instant

/**
 * A reserve's detail: `GET reserves/{token}` gives the reserve of the token (404 `NOT_FOUND`);
 * `POST reserves/{token}/cancel` cancels it while it is cancelable, not cancelled and not ended
 * (409 `RESERVE_NOT_CANCELLABLE` otherwise).
 */
fun BackendStandIn.reserveDetailEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split("/")
    if (parts.firstOrNull() != "reserves" || parts.size !in 2..3) return null
    val reserve = { data.getValue("reserves").firstOrNull { it["token"] == parts[1] } }
    return when {
        request.method == "GET" && parts.size == 2 -> reserve()?.let(::ok) ?: notFound(parts[1])
        request.method == "POST" && parts.size == 3 && parts[2] == "cancel" -> reserve()?.let(::cancel) ?: notFound(parts[1])
        else -> null
    }
}

private fun BackendStandIn.notFound(token: String) = error(404, "NOT_FOUND", "No reserve $token")

private fun BackendStandIn.cancel(reserve: MutableMap<String, Any?>): BackendStandIn.Response {
    val ended = (reserve["endDate"] as String?)?.let { Instant.parse(it).isBefore(Instant.now()) } == true
    if (reserve["cancelable"] != true || reserve["fullyCancelled"] == true || ended) {
        return error(409, "RESERVE_NOT_CANCELLABLE", "Reserve ${reserve["token"]} can no longer be cancelled")
    }
    reserve["fullyCancelled"] = true
    reserve["cancelable"] = false
    return ok(null)
}
