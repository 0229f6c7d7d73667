/*
 * Maps the server's card display flags to a TallinjaType.
 */
package app.meep.remote.models.paymentmethod

import app.meep.domain.models.paymentmethod.TallinjaType

data class NetworkTallinjaType(
    val showIdCard: Boolean?,
    val showPin: Boolean?
)

/**
 * Only showPin true yields Flex; false or null yield Card.
 */
fun NetworkTallinjaType.toTallinjaType() = when (showPin) {
    true -> TallinjaType.Flex
    else -> TallinjaType.Card
}
