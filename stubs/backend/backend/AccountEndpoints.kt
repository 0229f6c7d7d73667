package backend

/**
 * The signed-in account: the sessions that sign-in opened (kept under "sessions"), the account a
 * session's bearer token names, and signing out.
 */
fun BackendStandIn.accountEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "GET" && request.path == "users/me" -> me(request)
    request.method == "POST" && request.path == "auth/logout" -> logout(request)
    else -> null
}

/** Keeps the session whose [tokens] sign-in gave [account]. */
fun BackendStandIn.openSession(account: Map<String, Any?>, tokens: Map<String, Any?>) {
    data.getValue("sessions") += mutableMapOf(
        "email" to account["email"], "access" to tokens["access_token"], "refresh" to tokens["refresh_token"],
    )
}

/** The account of the open session the request's "Authorization: Bearer" token names, or null. */
fun BackendStandIn.sessionAccount(request: BackendStandIn.Request): Map<String, Any?>? {
    val token = request.headers.entries.firstOrNull { it.key.equals("Authorization", ignoreCase = true) }
        ?.value?.firstOrNull()?.removePrefix("Bearer ") ?: return null
    val email = data.getValue("sessions").firstOrNull { it["access"] == token }?.get("email") ?: return null
    return data.getValue("accounts").firstOrNull { it["email"] == email }
}

private fun BackendStandIn.me(request: BackendStandIn.Request): BackendStandIn.Response {
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    return ok(
        mapOf(
            "id" to (account["id"] ?: account["email"]), "email" to account["email"], "name" to account["name"],
            "surname" to account["surname"], "alternateId" to account["document"]?.let { (it as Map<*, *>)["number"] },
        ),
    )
}

/** Closes the session of the body's "refresh_token"; closing one already closed is no error. */
private fun BackendStandIn.logout(request: BackendStandIn.Request): BackendStandIn.Response {
    val refresh = (request.body as? Map<*, *>)?.get("refresh_token") as? String
        ?: return error(400, "invalid_request", "refresh_token is required")
    data.getValue("sessions").removeAll { it["refresh"] == refresh }
    return BackendStandIn.Response(204, null)
}
