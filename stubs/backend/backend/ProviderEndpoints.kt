package backend

/**
 * The mobility providers the user can hold an account with (seed "providers": the company zone, its
 * login and sign-up types), the providers' own accounts ("providerAccounts") and the links between a
 * user and a provider account ("providerLinks"): logging in or registering links, `DELETE` unlinks.
 */
fun BackendStandIn.providerEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (parts.first() != "providers") return null
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val provider = parts.getOrNull(1)?.let { id -> data.getValue("providers").firstOrNull { it["pelviNexId"] == id } }
    return when {
        request.method == "GET" && parts.size == 1 -> ok(data.getValue("providers").map { providerJson(it, account) })
        provider == null -> error(404, "PROVIDER_NOT_FOUND", "No provider ${parts.getOrNull(1)}")
        request.method == "POST" && parts.getOrNull(2) == "login" && parts.size == 3 -> login(request, provider, account)
        request.method == "POST" && parts.getOrNull(2) == "register" && parts.size == 3 -> register(request, provider, account)
        request.method == "DELETE" && parts.getOrNull(2) == "link" && parts.size == 3 -> unlink(provider, account)
        else -> null
    }
}

/** A provider as the user sees it: its company zone's name and group, and the user's status with it. */
private fun BackendStandIn.providerJson(provider: Map<String, Any?>, account: Map<String, Any?>): Map<String, Any?> {
    val id = provider["pelviNexId"]
    val zone = data.getValue("pelvinexes").first { it["id"] == id }
    val status = when {
        link(id, account) != null -> "LOGGED_IN"
        provider["signUpType"] == "NO_NEEDED" -> "NONE"
        data.getValue("providerAccounts").any { it["pelviNexId"] == id && it["email"] == account["email"] } -> "REGISTERED"
        else -> "UNREGISTERED"
    }
    return mapOf(
        "id" to id, "name" to zone["name"], "description" to zone["description"], "icons" to emptyList<Any>(),
        "transportFilterCat" to zone["transportFilterCat"],
        "signUpStatus" to mapOf(
            "loginType" to provider["loginType"], "signUpStatus" to status, "signUpType" to provider["signUpType"],
        ),
        "androidMarketUri" to null, "androidPackage" to null, "androidOpenAppUri" to null,
    )
}

private fun BackendStandIn.link(id: Any?, account: Map<String, Any?>) =
    data.getValue("providerLinks").firstOrNull { it["pelviNexId"] == id && it["accountId"] == account["id"] }

private fun BackendStandIn.linkTo(provider: Map<String, Any?>, account: Map<String, Any?>, username: Any?): BackendStandIn.Response {
    data.getValue("providerLinks").removeAll { it["pelviNexId"] == provider["pelviNexId"] && it["accountId"] == account["id"] }
    data.getValue("providerLinks") += mutableMapOf(
        "pelviNexId" to provider["pelviNexId"], "accountId" to account["id"], "username" to username,
    )
    return ok(providerJson(provider, account))
}

/** Links the provider account whose "username" and "password" the body gives (401 when none matches). */
private fun BackendStandIn.login(
    request: BackendStandIn.Request, provider: Map<String, Any?>, account: Map<String, Any?>,
): BackendStandIn.Response {
    if (provider["loginType"] != "USER_PASSWORD") return error(400, "LOGIN_NOT_SUPPORTED", "This provider has no login")
    val body = request.body as? Map<*, *>
    val username = body?.get("username") as? String
    val password = body?.get("password") as? String
    if (username.isNullOrBlank() || password.isNullOrBlank()) return error(400, "BAD_REQUEST", "username and password are required")
    data.getValue("providerAccounts").firstOrNull {
        it["pelviNexId"] == provider["pelviNexId"] && it["username"] == username && it["password"] == password
    } ?: return error(401, "INVALID_CREDENTIALS", "Wrong username or password")
    return linkTo(provider, account, username)
}

/** Opens a provider account with the body's "email" and "password" and links it (409 when the email has one). */
private fun BackendStandIn.register(
    request: BackendStandIn.Request, provider: Map<String, Any?>, account: Map<String, Any?>,
): BackendStandIn.Response {
    if (provider["signUpType"] != "NATIVE") return error(400, "REGISTER_NOT_SUPPORTED", "This provider registers elsewhere")
    val body = request.body as? Map<*, *>
    val email = body?.get("email") as? String
    val password = body?.get("password") as? String
    if (email.isNullOrBlank() || !email.contains('@')) return error(400, "INVALID_EMAIL", "A valid email is required")
    if (password.isNullOrBlank() || password.length < 8) return error(400, "INVALID_PASSWORD", "The password needs 8 characters or more")
    val accounts = data.getValue("providerAccounts")
    if (accounts.any { it["pelviNexId"] == provider["pelviNexId"] && it["username"] == email }) {
        return error(409, "ALREADY_REGISTERED", "This email already has an account")
    }
    accounts += mutableMapOf("pelviNexId" to provider["pelviNexId"], "username" to email, "email" to account["email"], "password" to password)
    return linkTo(provider, account, email)
}

private fun BackendStandIn.unlink(provider: Map<String, Any?>, account: Map<String, Any?>): BackendStandIn.Response {
    link(provider["pelviNexId"], account) ?: return error(404, "NOT_LINKED", "No account linked with this provider")
    data.getValue("providerLinks").removeAll { it["pelviNexId"] == provider["pelviNexId"] && it["accountId"] == account["id"] }
    return ok(providerJson(provider, account))
}
