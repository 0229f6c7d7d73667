/*
 * Three singleton cases: pick-up search bar, drop-off search bar, or none.
 */
package shuttle.ui

sealed class SearchBarState{

    data object SearchBarPickUp : SearchBarState()

    data object SearchBarDropoff : SearchBarState()

    data object None : SearchBarState()
}
