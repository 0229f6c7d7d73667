package sheet

import app.ui.bottomsheet.ScaffoldState

/** Moves the home sheet: [expand] and [collapse] act on its [state]. */
class BottomSheetController(val state: ScaffoldState) {
    suspend fun expand() = state.expand()

    suspend fun collapse() = state.show()
}
