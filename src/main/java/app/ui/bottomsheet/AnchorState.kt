package app.ui.bottomsheet

/** Where the sheet is dragged to rest: collapsed at its peek height, or expanded. */
sealed interface AnchorState {
    data object Collapsed : AnchorState
    data object Expanded : AnchorState
}
