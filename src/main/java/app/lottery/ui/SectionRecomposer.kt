package app.lottery.ui

import androidx.compose.runtime.Composable

// Recomposes the history content with the captured actions.
class SectionRecomposer(
    private val onPrimary: SelectedPlaceState,
    private val onSecondary: MapCommand,
) {

    /**
     * onPrimary is passed as artist and onSecondary as date.
     */
    @Composable
    operator fun invoke() {
        LotteryHistoryContent(
            artist = onPrimary,
            date = onSecondary
        )
    }
}
