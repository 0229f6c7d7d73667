package app.home

import sheet.BottomSheetController

class ForwardAvailabilityResult(
    private val onResult: (Boolean?) -> Unit,
    private val source: BottomSheetController,
) {
    suspend fun run() {
        // Sends the expanded state as read at the moment run executes. Later changes are not
        // forwarded.
        onResult(source.isExpanded())
    }
}
