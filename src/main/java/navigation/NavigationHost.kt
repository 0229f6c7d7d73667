package navigation

/** Goes back from a screen's top bar. */
typealias NavigationHost = () -> Unit
