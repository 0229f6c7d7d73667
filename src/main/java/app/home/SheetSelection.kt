/*
 * Three singleton states for what the home sheet currently has selected.
 */
package app.home

sealed class SheetSelection {
    /**
     * Origin/destination selection.
     */
    data object OriginDestinationSelection : SheetSelection() {
        /**
         * Replaces the default data object name with a short label.
         */
        override fun toString(): String = "OriginDestination"
    }

    /**
     * Place selection.
     */
    data object PlaceSelection : SheetSelection() {
        override fun toString(): String = "Place"
    }

    /**
     * No active selection.
     */
    data object NoSelection : SheetSelection() {
        override fun toString(): String = "None"
    }
}
