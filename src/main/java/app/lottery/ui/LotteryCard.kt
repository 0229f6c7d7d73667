package app.lottery.ui

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import app.lottery.model.AppCardModel

/** A lottery card: its picture, title and description. */
@Composable
fun LotteryCard(model: AppCardModel) {
    Card { AppCardContent(model)(this) }
}
