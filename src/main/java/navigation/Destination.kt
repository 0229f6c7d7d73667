package navigation

/** Where a screen over the main one asks the main screen to go. */
sealed class Destination {
    /** The home map. */
    data object Main : Destination()
}
