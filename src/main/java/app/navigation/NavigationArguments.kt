package app.navigation

/**
 * Values handed from one destination to the next that a route string can't carry.
 */
class NavigationArguments {
    val arguments: MutableMap<String, Any?> = mutableMapOf()
}
