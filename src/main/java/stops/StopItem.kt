package stops

/**
 * A banner of the home sheet. None is loaded yet, so the list stays empty.
 */
data class StopItem(val id: String)
