package app.meep.domain.models.booking

import app.meep.domain.models.Fare
import java.time.LocalDateTime

/**
 * A movement on the user's balance.
 */
sealed class Transaction {
    abstract val date: LocalDateTime
    abstract val amount: Fare

    data class TopUp(
        override val date: LocalDateTime,
        override val amount: Fare,
    ) : Transaction()

    /** [transportMode] is the server's code of what was paid for. */
    data class Payment(
        override val date: LocalDateTime,
        override val amount: Fare,
        val transportMode: String,
    ) : Transaction()
}
