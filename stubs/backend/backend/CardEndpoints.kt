package backend

import java.time.Instant

/**
 * The signed-in user's cards: the zone's kinds of payment method ("zonePaymentMethods") with the
 * user's methods of each kind ("paymentMethods", one of them the default), deleting one or making
 * it the default, the top-up web pages of a zone card (a top-up is kept as a transaction) and the
 * user's transactions, newest first, a page at a time; adding a physical transport card.
 */
fun BackendStandIn.cardEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    return when {
        request.method == "GET" && request.path == "payment-methods" -> paymentMethods(request)
        request.method == "PUT" && parts.size == 3 && parts[0] == "payment-methods" && parts[2] == "default" ->
            setDefault(request, parts[1])
        request.method == "DELETE" && parts.size == 2 && parts[0] == "payment-methods" -> deleteMethod(request, parts[1])
        request.method == "GET" && parts.size == 4 && parts[0] == "payment-methods" && parts[1] == "zone" && parts[3] == "tallinja-type" ->
            tallinjaType(request, parts[2])
        request.method == "POST" && parts.size == 4 && parts[0] == "payment-methods" && parts[1] == "zone" && parts[3] == "physical-card" ->
            addPhysicalCard(request, parts[2])
        parts.size == 4 && parts[0] == "wui" && parts[2] in setOf("topup", "voucher") -> topUpPage(request, parts)
        request.method == "GET" && request.path == "transactions" -> transactions(request)
        else -> null
    }
}

private fun BackendStandIn.ownMethod(request: BackendStandIn.Request, token: String): MutableMap<String, Any?>? {
    val email = sessionAccount(request)?.get("email") ?: return null
    return data.getValue("paymentMethods").firstOrNull { it["email"] == email && it["token"] == token }
}

private fun BackendStandIn.paymentMethods(request: BackendStandIn.Request): BackendStandIn.Response {
    val email = sessionAccount(request)?.get("email") ?: return error(401, "invalid_token", "No open session for this token")
    val zoneId = request.param("zoneId") ?: return error(400, "invalid_request", "zoneId is required")
    val methods = data.getValue("paymentMethods").filter { it["email"] == email }
    return ok(
        data.getValue("zonePaymentMethods").filter { it["zoneId"] == zoneId }.map { zone ->
            mapOf(
                "zonePaymentMethod" to zone - "zoneId",
                "userPaymentMethods" to methods.filter { it["zonePaymentMethod"] == zone["token"] }
                    .map { it - "email" - "zonePaymentMethod" },
            )
        },
    )
}

/** The method becomes the user's one default; the others stop being it. */
private fun BackendStandIn.setDefault(request: BackendStandIn.Request, token: String): BackendStandIn.Response {
    val method = ownMethod(request, token) ?: return error(404, "NOT_FOUND", "No payment method $token")
    data.getValue("paymentMethods").filter { it["email"] == method["email"] }.forEach { it["default"] = it === method }
    return BackendStandIn.Response(204, null)
}

private fun BackendStandIn.deleteMethod(request: BackendStandIn.Request, token: String): BackendStandIn.Response {
    val method = ownMethod(request, token) ?: return error(404, "NOT_FOUND", "No payment method $token")
    data.getValue("paymentMethods").remove(method)
    return BackendStandIn.Response(204, null)
}

/** The zone payment method kinds that are physical transport cards, with whether each asks for a PIN. */
private val physicalCardKinds = mapOf("TALLINJA_CARD" to true, "CYPRUS_MOTION_CARD" to false)

private fun BackendStandIn.physicalCardKind(token: String) =
    data.getValue("zonePaymentMethods").firstOrNull { it["token"] == token && it["type"] in physicalCardKinds }

/** Whether the kind's card asks for a PIN (a "Flex" card) or not. */
private fun BackendStandIn.tallinjaType(request: BackendStandIn.Request, token: String): BackendStandIn.Response {
    sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val kind = physicalCardKind(token) ?: return error(404, "NOT_FOUND", "No transport card kind $token")
    return ok(mapOf("showIdCard" to false, "showPin" to physicalCardKinds[kind["type"]]))
}

/**
 * Adds the user's physical card "cardNumber" to the kind: refused when blank or when the number is
 * already someone's card of that kind. The new card has no balance yet.
 */
private fun BackendStandIn.addPhysicalCard(request: BackendStandIn.Request, token: String): BackendStandIn.Response {
    val email = sessionAccount(request)?.get("email") ?: return error(401, "invalid_token", "No open session for this token")
    val kind = physicalCardKind(token) ?: return error(404, "NOT_FOUND", "No transport card kind $token")
    val number = ((request.body as? Map<*, *>)?.get("cardNumber") as? String)?.trim()
    if (number.isNullOrEmpty()) return error(400, "invalid_card_number", "Enter the card number")
    val country = data.getValue("zones").map { it["location"] as Map<*, *> }.firstOrNull { it["unLocode"] == kind["zoneId"] }?.get("country")
    val currencyCode = (country as? Map<*, *>)?.get("currencyCode")
    val methods = data.getValue("paymentMethods")
    if (methods.any { it["zonePaymentMethod"] == token && it["cardNumber"] == number }) {
        return error(409, "card_already_added", "This card has already been added")
    }
    methods += mutableMapOf(
        "email" to email, "zonePaymentMethod" to token, "default" to false, "imageUrl" to "",
        "token" to "pm-${methods.size + 1}-$number".replace(" ", ""), "type" to kind["type"], "cardType" to kind["type"],
        "minBalance" to 0.0, "currency" to mapOf("currencyCode" to currencyCode, "fractionDigits" to 2), "acceptPayments" to true,
        "cardNumber" to number, "cardTypeName" to "ADULT", "balance" to 0.0, "customerNumber" to "",
    )
    return BackendStandIn.Response(201, null)
}

/**
 * wui/<zone>/topup|voucher/<token>: GET is the page (the card and its balance); POST with an
 * "amount" above zero tops the card up and keeps the top-up as a transaction.
 */
private fun BackendStandIn.topUpPage(request: BackendStandIn.Request, parts: List<String>): BackendStandIn.Response {
    val card = ownMethod(request, parts[3])
        ?.takeIf { m -> data.getValue("zonePaymentMethods").any { it["token"] == m["zonePaymentMethod"] && it["zoneId"] == parts[1] } }
        ?: return error(404, "NOT_FOUND", "No card ${parts[3]} in zone ${parts[1]}")
    val currency = (card["currency"] as? Map<*, *>)?.get("currencyCode")
    if (request.method == "GET") {
        return ok(mapOf("page" to parts[2], "cardNumber" to card["cardNumber"], "balance" to card["balance"], "currency" to currency))
    }
    if (request.method != "POST" || parts[2] != "topup") return error(405, "METHOD_NOT_ALLOWED", "${request.method} /${request.path}")
    val amount = ((request.body as? Map<*, *>)?.get("amount") as? Number)?.toDouble()
    if (amount == null || amount <= 0.0) return error(400, "invalid_amount", "The amount must be above zero")
    card["balance"] = ((card["balance"] as? Number)?.toDouble() ?: 0.0) + amount
    val transactions = data.getValue("transactions")
    transactions += mutableMapOf(
        "email" to card["email"], "id" to "t-${transactions.size + 1}", "date" to Instant.now().toString(),
        "concept" to "Top-up ${card["cardNumber"]}", "amount" to amount, "currency" to currency, "icon" to "",
    )
    return ok(mapOf("balance" to card["balance"]))
}

/** Page "page" (from 0) of "size" (10 unless given) of the user's transactions, newest first. */
private fun BackendStandIn.transactions(request: BackendStandIn.Request): BackendStandIn.Response {
    val email = sessionAccount(request)?.get("email") ?: return error(401, "invalid_token", "No open session for this token")
    val page = request.param("page")?.toIntOrNull() ?: 0
    val size = request.param("size")?.toIntOrNull() ?: 10
    val own = data.getValue("transactions").filter { it["email"] == email }.sortedByDescending { it["date"] as String }
    return ok(
        mapOf(
            "transactions" to own.drop(page * size).take(size).map { it - "email" },
            "hasMore" to (own.size > (page + 1) * size),
        ),
    )
}
