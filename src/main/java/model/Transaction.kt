package model

import app.meep.domain.models.Fare

/** One line of the transactions history: what was paid ([transport]), its [icon] and amount. */
data class Transaction(val transport: String, val icon: String?, val fare: Fare)

/** The heading over a day's transactions. */
data class TransactionHeader(val header: String)
