package backend

import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Seconds a new access token lasts. */
private const val LOGIN_TOKEN_SECONDS = 3600L

/** An authorization code not yet traded: the PKCE challenge, redirect and account it was issued for. */
private class PendingCode(val challenge: String, val redirectUri: String, val account: Map<String, Any?>)

/** Codes are random and used once, so one table serves every running stand-in. */
private val pendingCodes = ConcurrentHashMap<String, PendingCode>()

/**
 * The web login's OAuth 2 with PKCE. "oauth/authorize" stands for the login page's form: the
 * account's "username" and "password" with the app's "code_challenge" and "redirect_uri" give a
 * "code"; "oauth/token" trades that code and the challenge's verifier for the session's token.
 */
fun BackendStandIn.loginEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "oauth/authorize" -> authorize(request)
    request.method == "POST" && request.path == "oauth/token" -> token(request)
    else -> null
}

private fun BackendStandIn.authorize(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *> ?: return error(400, "invalid_request", "A body is required")
    val username = (body["username"] as? String)?.trim().orEmpty()
    val account = data.getValue("accounts").firstOrNull { (it["email"] as String).equals(username, ignoreCase = true) }
    if (account == null || account["password"] != body["password"]) {
        return error(401, "access_denied", "Wrong e-mail or password")
    }
    val challenge = body["code_challenge"] as? String
    val redirectUri = body["redirect_uri"] as? String
    if (challenge.isNullOrEmpty() || redirectUri.isNullOrEmpty()) {
        return error(400, "invalid_request", "code_challenge and redirect_uri are required")
    }
    val code = UUID.randomUUID().toString()
    pendingCodes[code] = PendingCode(challenge, redirectUri, account)
    return ok(mapOf("code" to code))
}

private fun BackendStandIn.token(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *> ?: return error(400, "invalid_request", "A body is required")
    if (body["grant_type"] != "authorization_code") return error(400, "unsupported_grant_type", "${body["grant_type"]}")
    val pending = (body["code"] as? String)?.let { pendingCodes.remove(it) }
        ?: return error(400, "invalid_grant", "Unknown or used code")
    if (pending.redirectUri != body["redirect_uri"]) return error(400, "invalid_grant", "Another redirect_uri")
    val verifier = body["code_verifier"] as? String ?: return error(400, "invalid_request", "code_verifier is required")
    // S256: the challenge is the verifier's SHA-256, URL-safe Base64 without padding.
    val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))
    if (Base64.getUrlEncoder().withoutPadding().encodeToString(digest) != pending.challenge) {
        return error(400, "invalid_grant", "The verifier does not match the challenge")
    }
    return ok(
        mapOf(
            "access_token" to "access-${UUID.randomUUID()}",
            "refresh_token" to "refresh-${UUID.randomUUID()}",
            "expires_in" to LOGIN_TOKEN_SECONDS,
        ).also { openSession(pending.account, it) },
    )
}
