package reserve.flow

/** How the footer shows: collapsed or not, and whether an action other than reserving may run. */
data class MapCommand(val isCollapsed: Boolean = false, val gate: Gate = Gate.Open) {
    enum class Gate {
        Open,
        Closed,
        ;

        fun isOpen() = this == Open
    }
}
