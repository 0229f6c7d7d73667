package navigation

/**
 * Navigation contracts of the app shell.
 */
object Navigation {
    /** Leads between the app's top-level screens; each app flavour supplies one. */
    interface Navigator
}
