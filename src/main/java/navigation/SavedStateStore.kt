package navigation

/**
 * Objects handed from one destination of the main Compose host to the next that a route string
 * can't carry; the receiving route removes what it reads.
 */
class SavedStateStore {
    val values: MutableMap<String, Any?> = mutableMapOf()
}
