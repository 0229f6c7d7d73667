/*
 * Immutable display data for one ticket, with optional price and payment method; Serializable so
 * it can be passed in a Bundle.
 */
package app.meep.showticket

import app.meep.domain.models.Fare
import java.io.Serializable

data class TicketUI(
    val logoUrl: String,
    val title: String,
    val paymentMethodName: String?,
    val date: String,
    val number: String,
    val price: Fare?,
    val qrInfo: String,
    val backgroundColor: Int
) : Serializable
