package resourcegroup

/** Where the group's sheet stands: [Closed] once it is put away. */
sealed interface SheetState {
    data object Closed : SheetState
}
