package navigation

/** Back to where the user came from. */
typealias BackCallback = () -> Unit
