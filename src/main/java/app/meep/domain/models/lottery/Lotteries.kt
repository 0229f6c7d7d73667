package app.meep.domain.models.lottery

import java.time.OffsetDateTime

/** Whether the user holds a card that takes part in the lottery draws. */
enum class LotteryCardStatus { WITH_CARD, NO_CARD, UNKNOWN }

/** A lottery draw, held at [date]. */
data class LotteryDraw(val date: OffsetDateTime)

/** The user's lottery status: the card status, the next draw and the numbers of the user's lottery cards. */
data class Lotteries(
    val cardStatus: LotteryCardStatus,
    val nextDraw: LotteryDraw,
    val cards: List<String>,
)
