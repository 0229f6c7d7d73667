package app.lottery.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** A lottery card as the app draws it: its picture. */
data class AppCardModel(@DrawableRes val imageResId: Int) {
    @Composable
    fun painter(): Painter = painterResource(imageResId)
}
