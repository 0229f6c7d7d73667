package backend

/**
 * One reserve by token (`GET reserves/{token}`) and its cancellation (`POST reserves/{token}/cancel`):
 * 404 `RESERVE_NOT_FOUND` for an unknown token; a reserve that isn't cancelable, or is already
 * cancelled, answers 409 `RESERVE_NOT_CANCELLABLE`.
 */
fun BackendStandIn.realtimeEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (parts[0] != "reserves" || parts.size !in 2..3) return null
    val isGet = request.method == "GET" && parts.size == 2
    val isCancel = request.method == "POST" && parts.size == 3 && parts[2] == "cancel"
    if (!isGet && !isCancel) return null
    val reserve = data.getValue("reserves").firstOrNull { it["token"] == parts[1] }
        ?: return error(404, "RESERVE_NOT_FOUND", "No reserve ${parts[1]}")
    if (isGet) return ok(reserve)
    if (reserve["cancelable"] != true || reserve["fullyCancelled"] == true) {
        return error(409, "RESERVE_NOT_CANCELLABLE", "The reserve can no longer be cancelled")
    }
    reserve["fullyCancelled"] = true
    return BackendStandIn.Response(204, null)
}
