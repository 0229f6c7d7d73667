package backend

import java.util.UUID

/** Seconds a new access token lasts. */
private const val TOKEN_SECONDS = 3600L

/** Sign-in against the accounts held, the identity document types, the verification e-mail and codes, and passwords. */
fun BackendStandIn.authEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "auth/token" -> signIn(request)
    request.method == "GET" && request.path == "identity-card-types" ->
        ok(data.getValue("identityCardTypes").map { it["name"] })
    request.method == "POST" && request.path == "users/verify-email" -> verifyEmail(request)
    request.method == "POST" && request.path == "users/password/reset" -> resetPassword(request)
    request.method == "POST" && request.path == "verification-codes" -> sendVerificationCode(request)
    request.method == "PUT" && request.path == "users/password" -> changePassword(request)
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

/** A code sent to the phone of the account [email] by [channel]; [used] once it has served. */
data class SentCode(val id: String, val email: String, val channel: String, val code: String, var used: Boolean = false)

/** Shortest password the backend takes. */
private const val MIN_PASSWORD = 8

private fun Map<*, *>?.string(name: String) = (this?.get(name) as? String)?.trim().orEmpty()

/** The account with e-mail or phone number [who]. */
private fun BackendStandIn.accountOf(who: String) = data.getValue("accounts").firstOrNull {
    (it["email"] as String).equals(who, ignoreCase = true) || (who.isNotEmpty() && it["phoneNumber"] == who)
}

/** Answers where the code of a reset will go: the last digits of the account's phone. */
private fun BackendStandIn.resetPassword(request: BackendStandIn.Request): BackendStandIn.Response {
    val email = (request.body as? Map<*, *>).string("email")
    val account = accountOf(email) ?: return fieldError(404, "email", "No account for $email")
    val phone = account["phoneNumber"] as? String ?: return fieldError(409, "phoneNumber", "The account has no phone")
    return ok(mapOf("phoneLastNumbers" to phone.takeLast(3)))
}

/** Makes a new six-digit code for the phone of the account named and keeps it in [BackendStandIn.sentCodes]. */
private fun BackendStandIn.sendVerificationCode(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *>
    val account = accountOf(body.string("phone")) ?: return fieldError(404, "phoneNumber", "No account for this phone")
    val channel = body.string("channel")
    if (channel !in setOf("SMS", "WHATSAPP")) return fieldError(400, "phoneNumber", "No channel $channel")
    val code = SentCode(UUID.randomUUID().toString(), account["email"] as String, channel, "%06d".format((0..999_999).random()))
    sentCodes += code
    return ok(mapOf("id" to code.id))
}

/** Sets the new password of the account whose latest unused code is the "currentPassword" given. */
private fun BackendStandIn.changePassword(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *>
    val newPassword = body.string("newPassword")
    val sent = synchronized(sentCodes) {
        sentCodes.groupBy { it.email }.values.map { it.last() }.firstOrNull { !it.used && it.code == body.string("currentPassword") }
    } ?: return fieldError(400, "phoneCode", "Wrong or expired code")
    if (newPassword.length < MIN_PASSWORD) return fieldError(400, "password", "At least $MIN_PASSWORD characters")
    sent.used = true
    accountOf(sent.email)!!["password"] = newPassword
    return BackendStandIn.Response(204, null)
}

/** The error body of the form-like calls: a list of errors, each with its field and message. */
private fun fieldError(status: Int, field: String, message: String) =
    BackendStandIn.Response(status, listOf(mapOf("field" to field, "message" to message)))
