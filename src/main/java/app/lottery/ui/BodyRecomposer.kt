package app.lottery.ui

import androidx.compose.runtime.Composable
import app.lottery.model.AppCardModel

// Recomposes the lottery card with the captured model.
class BodyRecomposer(
    private val model: AppCardModel
) {
    /**
     * Each call draws LotteryCard with the model fixed at construction.
     */
    @Composable
    operator fun invoke() {
        LotteryCard(
            model = model
        )
    }
}
