package backend

import java.time.DayOfWeek
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters

/**
 * The signed-in user's lottery: the seed's lottery cards of the account and the next of the weekly
 * draws ("lotteryDraws": weekday, time and offset) after now.
 */
fun BackendStandIn.lotteryEndpoints(request: BackendStandIn.Request): BackendStandIn.Response? = when {
    request.method == "GET" && request.path == "lottery" -> getLottery(request)
    else -> null
}

private fun BackendStandIn.getLottery(request: BackendStandIn.Request): BackendStandIn.Response {
    val account = sessionAccount(request) ?: return error(401, "invalid_token", "No open session for this token")
    val cards = data.getValue("lotteryCards").filter { it["accountId"] == account["id"] }.map { it["number"] as String }
    val nextDraw = data.getValue("lotteryDraws").minOf { draw ->
        val offset = ZoneOffset.of(draw["offset"] as String)
        val now = OffsetDateTime.now(offset)
        val atTime = now.with(LocalTime.parse(draw["time"] as String)).withNano(0)
        val day = DayOfWeek.valueOf(draw["weekday"] as String)
        val sameDay = atTime.with(TemporalAdjusters.nextOrSame(day))
        if (sameDay.isAfter(now)) sameDay else atTime.with(TemporalAdjusters.next(day))
    }
    return ok(
        mapOf(
            "cardStatus" to if (cards.isEmpty()) "NO_CARD" else "WITH_CARD",
            "nextDrawDate" to nextDraw.toString(),
            "cards" to cards,
        ),
    )
}
