package dimens

import android.content.Context
import kotlin.math.roundToInt

object DimensionUtils {
    /** [dp] in pixels of [context]'s screen. */
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()
}
