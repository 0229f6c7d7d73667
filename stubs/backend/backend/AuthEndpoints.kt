package backend

import java.util.UUID

/** Seconds a new access token lasts. */
private const val TOKEN_SECONDS = 3600L

/** Sign-in against the accounts held, the identity document types, the verification e-mail and codes, and passwords. */
fun BackendStandIn.authEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "auth/token" -> signIn(request)
    request.method == "POST" && request.path == "auth/token/document" -> signInWithDocument(request)
    request.method == "GET" && request.path == "identity-card-types" ->
        ok(data.getValue("identityCardTypes").map { it["name"] })
    request.method == "POST" && request.path == "users/verify-email" -> verifyEmail(request)
    request.method == "POST" && request.path == "users/password/reset" -> resetPassword(request)
    request.method == "POST" && request.path == "verification-codes" -> sendVerificationCode(request)
    request.method == "PUT" && request.path == "users/password" -> changePassword(request)
    else -> signUpEndpoints(request)
}

/** The account the request's "username" and "password" name, or the error answer why not. */
private fun BackendStandIn.account(request: BackendStandIn.Request): Pair<Map<String, Any?>?, BackendStandIn.Response?> {
    val body = request.body as? Map<*, *> ?: return null to error(400, "invalid_request", "Credentials are required")
    val username = (body["username"] as? String)?.trim().orEmpty()
    val account = data.getValue("accounts").firstOrNull { (it["email"] as String).equals(username, ignoreCase = true) }
        ?: return null to error(401, "user_not_found", "No account for $username")
    if (account["password"] != body["password"]) return null to error(401, "invalid_request", "Wrong password")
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
        ).also { openSession(account, it) },
    )
}

private fun BackendStandIn.verifyEmail(request: BackendStandIn.Request): BackendStandIn.Response {
    val (account, failure) = account(request)
    if (account == null) return failure!!
    return BackendStandIn.Response(204, null)
}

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

/**
 * Sign-in by identity document: the account whose "document" has the number given, with that
 * document's own password; answers a new token and the account's details.
 */
private fun BackendStandIn.signInWithDocument(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *>
    if (body.string("operation") != "Login") return error(400, "invalid_request", "Only Login signs in")
    val number = body.string("document").uppercase()
    if (number.isEmpty()) return error(400, "document_required", "The document number is required")
    val account = data.getValue("accounts").firstOrNull { ((it["document"] as? Map<*, *>)?.get("number") as? String) == number }
        ?: return error(401, "document_not_found", "No loyalty account with this document")
    if ((account["document"] as Map<*, *>)["password"] != body?.get("password")) {
        return error(401, "wrong_password", "The password of this document is wrong")
    }
    return ok(
        mapOf(
            "token" to mapOf(
                "access_token" to "access-${UUID.randomUUID()}",
                "refresh_token" to "refresh-${UUID.randomUUID()}",
                "expires_in" to TOKEN_SECONDS,
            ).also { openSession(account, it) },
            "email" to account["email"],
            "name" to account["name"],
            "surname" to account["surname"],
            "phoneNumber" to account["phoneNumber"],
        ),
    )
}

/** The sign-up wizard: user information, the phone the SMS code goes to, and the code. */
private fun BackendStandIn.signUpEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "POST" && request.path == "users/signup" -> signUp(request, null)
    request.method == "PUT" && request.path.startsWith("users/signup/") && request.path.count { it == '/' } == 2 ->
        signUp(request, request.path.substringAfterLast('/'))
    request.method == "POST" && request.path == "users/signup/phone" -> signUpPhone(request)
    request.method == "POST" && request.path == "users/signup/phone/verify" -> verifySignUpPhone(request)
    else -> null
}

/**
 * Creates the account of the user information given, still "pending" until its phone is
 * verified, or updates the pending one of [sessionToken]; answers the sign-up's session token.
 */
private fun BackendStandIn.signUp(request: BackendStandIn.Request, sessionToken: String?): BackendStandIn.Response {
    val body = request.body as? Map<*, *>
    val email = body.string("email")
    val pending = sessionToken?.let { token -> data.getValue("accounts").firstOrNull { it["signupSessionToken"] == token } }
    if (sessionToken != null && pending == null) return fieldError(404, "email", "No sign-up under way for this session")
    val errors = buildList {
        if (body.string("name").isEmpty()) add("name" to "The name is required")
        if (body.string("surname").isEmpty()) add("surname" to "The surname is required")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}").matches(email)) add("email" to "This e-mail isn't valid")
        else if (accountOf(email).let { it != null && it !== pending }) add("email" to "An account already uses this e-mail")
        if (body.string("password").length < MIN_PASSWORD) add("password" to "At least $MIN_PASSWORD characters")
        if (body.string("repeatPassword") != body.string("password")) add("repeatPassword" to "The passwords are not the same")
    }
    if (errors.isNotEmpty()) {
        return BackendStandIn.Response(400, errors.map { (field, message) -> mapOf("field" to field, "message" to message) })
    }
    val account = pending ?: mutableMapOf<String, Any?>("signupSessionToken" to UUID.randomUUID().toString(), "pending" to true)
        .also { data.getValue("accounts") += it }
    account += mapOf(
        "email" to email, "password" to body.string("password"), "name" to body.string("name"),
        "surname" to body.string("surname"), "birthdate" to body?.get("birthdate"),
    )
    return ok(mapOf("token" to account["signupSessionToken"]))
}

/** Keeps the phone of the pending account signed up and sends it a new SMS code; answers the phone's token. */
private fun BackendStandIn.signUpPhone(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *>
    val account = accountOf(body.string("email"))
        ?.takeIf { it["pending"] == true && it["password"] == body.string("password") }
        ?: return fieldError(404, "email", "No sign-up under way for this account")
    val countryCode = body.string("phoneCountryCode")
    val number = body.string("phoneNumber")
    if (!countryCode.matches(Regex("\\+\\d{1,4}")) || !number.matches(Regex("\\d{6,15}"))) {
        return fieldError(400, "phoneNumber", "This phone number isn't valid")
    }
    if (data.getValue("accounts").any { it !== account && it["phoneNumber"] == number }) {
        return fieldError(409, "phoneNumber", "An account already uses this phone number")
    }
    val phoneToken = UUID.randomUUID().toString()
    account += mapOf("phoneCountryCode" to countryCode, "phoneNumber" to number, "phoneToken" to phoneToken)
    sentCodes += SentCode(UUID.randomUUID().toString(), account["email"] as String, "SMS", "%06d".format((0..999_999).random()))
    return ok(mapOf("token" to phoneToken))
}

/** Checks the latest code sent to the phone of "token"; the right one ends the account's sign-up. */
private fun BackendStandIn.verifySignUpPhone(request: BackendStandIn.Request): BackendStandIn.Response {
    val body = request.body as? Map<*, *>
    val account = data.getValue("accounts").firstOrNull { it["pending"] == true && it["phoneToken"] == body.string("token") }
        ?: return fieldError(404, "phoneNumber", "No phone waiting for a code")
    val sent = synchronized(sentCodes) { sentCodes.lastOrNull { it.email == account["email"] } }
    if (sent == null || sent.used || sent.code != body.string("code")) return fieldError(400, "phoneCode", "Wrong or expired code")
    sent.used = true
    account -= listOf("pending", "phoneToken", "signupSessionToken")
    return BackendStandIn.Response(204, null)
}
