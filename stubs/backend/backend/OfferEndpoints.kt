package backend

import java.time.Instant
import java.time.LocalDate

/**
 * Offers for the user's cards ("zoneCardProducts" of the card's zone) and buying one for a card
 * with one of the user's payment methods: a credit card where the offer takes credit cards, a
 * zone card that accepts payments and keeps its minimum balance after the price. The card's
 * validity then runs a cycle on from its expiry (or today), and the purchase is kept as a
 * transaction.
 */
fun BackendStandIn.offerEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? {
    val parts = request.path.split('/')
    if (parts.size < 4 || parts[0] != "payment-methods" || parts[2] != "offers") return null
    return when {
        request.method == "GET" && parts.size == 4 -> offer(request, parts[1], parts[3])?.let { ok(it - "zoneId") }
            ?: error(404, "NOT_FOUND", "No offer ${parts[3]} for card ${parts[1]}")
        request.method == "POST" && parts.size == 5 && parts[4] == "purchase" -> buyOffer(request, parts[1], parts[3])
        else -> null
    }
}

private fun BackendStandIn.ownCard(request: BackendStandIn.Request, token: String): MutableMap<String, Any?>? {
    val email = sessionAccount(request)?.get("email") ?: return null
    return data.getValue("paymentMethods").firstOrNull { it["email"] == email && it["token"] == token }
}

private fun BackendStandIn.zoneOf(card: Map<String, Any?>) =
    data.getValue("zonePaymentMethods").firstOrNull { it["token"] == card["zonePaymentMethod"] }?.get("zoneId")

private fun BackendStandIn.offer(request: BackendStandIn.Request, cardToken: String, offerId: String): Map<String, Any?>? {
    val card = ownCard(request, cardToken) ?: return null
    return data.getValue("zoneCardProducts").firstOrNull { it["id"] == offerId && it["zoneId"] == zoneOf(card) }
}

private fun BackendStandIn.buyOffer(request: BackendStandIn.Request, cardToken: String, offerId: String): BackendStandIn.Response {
    sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val card = ownCard(request, cardToken) ?: return error(404, "NOT_FOUND", "No card $cardToken")
    val offer = offer(request, cardToken, offerId) ?: return error(404, "NOT_FOUND", "No offer $offerId for card $cardToken")
    val payerToken = (request.body as? Map<*, *>)?.get("paymentMethodToken") as? String
    val payer = payerToken?.let { ownCard(request, it) }?.takeIf { it !== card }
        ?: return error(400, "PAYMENT_METHOD_NOT_FOUND", "No payment method $payerToken to pay with")
    val price = (offer["price"] as Number).toDouble()
    when {
        payer["type"] == "CREDIT_CARD" && offer["showCreditCard"] != true ->
            return error(409, "PAYMENT_METHOD_NOT_ALLOWED", "This offer can't be paid by credit card")
        payer["type"] == "CREDIT_CARD" -> Unit
        payer["acceptPayments"] != true -> return error(409, "PAYMENT_METHOD_NOT_ALLOWED", "This card can't pay for offers")
        (payer["balance"] as Number).toDouble() - price < ((payer["minBalance"] as? Number)?.toDouble() ?: 0.0) ->
            return error(402, "INSUFFICIENT_BALANCE", "The card's balance doesn't cover the price")
        else -> payer["balance"] = (payer["balance"] as Number).toDouble() - price
    }
    val from = maxOf(LocalDate.now(), (card["expirationDate"] as? String)?.let(LocalDate::parse) ?: LocalDate.now())
    val days = (offer["cycleLengthDays"] as Number).toLong() + ((offer["extensionLengthDays"] as? Number)?.toLong() ?: 0)
    card["expirationDate"] = from.plusDays(days).toString()
    card["status"] = "ACTIVE"
    val transactions = data.getValue("transactions")
    transactions += mutableMapOf(
        "email" to card["email"], "id" to "t-${transactions.size + 1}", "date" to Instant.now().toString(),
        "concept" to "${offer["name"]} ${card["cardNumber"]}", "amount" to price, "currency" to offer["currency"], "icon" to "",
    )
    return BackendStandIn.Response(204, null)
}
