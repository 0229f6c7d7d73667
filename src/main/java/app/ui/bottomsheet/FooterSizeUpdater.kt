/*
 * Turns a measured footer size into a Dp height and stores it in shared state, so its readers
 * recompose with the new value; the width is ignored.
 */
package app.ui.bottomsheet

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.util.PixelsToDp

class FooterSizeUpdater(
    private val context: Context,
    private val heightState: MutableState<Dp>
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        val heightPx = size.height
        val heightDp = PixelsToDp.toDp(context, heightPx)
        heightState.value = Dp(heightDp)
    }
}
