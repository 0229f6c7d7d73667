/*
 * Holds a card repository and exposes it as a public property.
 */
package payment

import data.CardRepository

class CardProductHolder(
    val repository: CardRepository
)
