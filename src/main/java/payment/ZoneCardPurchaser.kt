/*
 * Fetches a token on each purchase, then hands it to the repository with the card type and product
 * id.
 */
package payment

import app.meep.domain.models.paymentmethod.ZoneCardProductId
import data.CardRepository

class ZoneCardPurchaser(
    val repository: CardRepository,
    val tokens: TokenProvider,
) {
    suspend fun purchase(cardType: String, type: ZoneCardProductId) =
        repository.buyCard(tokens.fetchToken(), cardType, type)
}
