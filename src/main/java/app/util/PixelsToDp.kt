package app.util

import android.content.Context

/** [px] pixels of this context's screen in density-independent pixels. */
fun pxToDp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

/** Pixel to dp conversion for callers that use an object. */
object PixelsToDp {
    fun toDp(context: Context, px: Int): Float = pxToDp(context, px)
}
