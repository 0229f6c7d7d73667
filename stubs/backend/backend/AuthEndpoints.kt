package backend

import java.util.UUID

/** Seconds a new access token lasts. */
private const val TOKEN_SECONDS = 3600L

/** Sign-in against the accounts held, the identity document types, and the verification e-mail. */
fun BackendStandIn.authEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "auth/token" -> signIn(request)
    request.method == "GET" && request.path == "identity-card-types" ->
        ok(data.getValue("identityCardTypes").map { it["name"] })
    request.method == "POST" && request.path == "users/verify-email" -> verifyEmail(request)
    else -> null
}

/** The account the request's "username" and "password" name, or the error answer why not. */
private fun BackendStandIn.account(request: BackendStandIn.Request): Pair<Map<String, Any?>?, BackendStandIn.Response?> {
    val body = request.body as? Map<*, *> ?: return null to authError(400, "invalid_request", "Credentials are required")
    val username = (body["username"] as? String)?.trim().orEmpty()
    val account = data.getValue("accounts").firstOrNull { (it["email"] as String).equals(username, ignoreCase = true) }
        ?: return null to authError(401, "user_not_found", "No account for $username")
    if (account["password"] != body["password"]) return null to authError(401, "invalid_request", "Wrong password")
    return account to null
}

private fun BackendStandIn.signIn(request: BackendStandIn.Request): BackendStandIn.Response {
    val (account, failure) = account(request)
    if (account == null) return failure!!
    return ok(
        mapOf(
            "access_token" to "access-${UUID.randomUUID()}",
            "refresh_token" to "refresh-${UUID.randomUUID()}",
            "expires_in" to TOKEN_SECONDS,
        ),
    )
}

private fun BackendStandIn.verifyEmail(request: BackendStandIn.Request): BackendStandIn.Response {
    val (account, failure) = account(request)
    if (account == null) return failure!!
    return BackendStandIn.Response(204, null)
}

/** The app's error body: a list of errors, each with its id (code) and message. */
private fun authError(status: Int, id: String, message: String) = BackendStandIn.Response(
    status,
    mapOf("timestamp" to System.currentTimeMillis(), "errors" to listOf(mapOf("id" to id, "message" to message))),
)
