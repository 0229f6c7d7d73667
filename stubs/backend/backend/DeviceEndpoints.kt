package backend

/**
 * The devices' push tokens: one per installation ("deviceUUID"), tied to the user whose session
 * sent it, if any. Kept under "devices".
 */
fun BackendStandIn.deviceEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "devices/register" -> register(request)
    else -> null
}

private fun BackendStandIn.register(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *> ?: return error(400, "invalid_request", "A body is required")
    val device = body["deviceUUID"] as? String
    val token = body["token"] as? String
    if (device.isNullOrBlank() || token.isNullOrBlank()) return error(400, "invalid_request", "token and deviceUUID are required")
    val devices = data.getValue("devices")
    devices.removeAll { it["deviceUUID"] == device }
    devices += mutableMapOf(
        "deviceUUID" to device, "token" to token, "user" to sessionAccount(request)?.get("email"),
        "appVersion" to body["appVersion"], "osVersion" to body["osVersion"], "platform" to body["platform"], "model" to body["model"],
    )
    return BackendStandIn.Response(204, null)
}
