/*
 * One transaction entry as received: timestamp, raw type and mode strings, and fare amount.
 */
package app.meep.remote.models.booking.transaction

import app.meep.remote.models.NetworkFarePrice
import java.util.Date

data class NetworkContent(
    val timeStamp: Date,
    val transactionType: String,
    val transportMode: String,
    val amountPrice: NetworkFarePrice,
)
