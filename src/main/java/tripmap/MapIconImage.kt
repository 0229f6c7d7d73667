package tripmap

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import mapmodel.MapIcon

/** The icon as a painter: its drawable, or its loaded bitmap. */
@Composable
internal fun MapIcon.image(): Painter = when (this) {
    is MapIcon.Resource -> painterResource(id)
    is MapIcon.Image -> remember(bitmap) { BitmapPainter(bitmap.asImageBitmap()) }
}
