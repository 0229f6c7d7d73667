/*
 * Size-change callback object that converts a reported pixel height to dp and stores it in the
 * given state. The width is ignored.
 */
package app.search

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.util.pxToDp

class SizeChangedLambda(private val context: Context, private val sizeState: MutableState<Dp>) :
    (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        val height = pxToDp(context, size.height)
        sizeState.value = Dp(height)
    }
}
