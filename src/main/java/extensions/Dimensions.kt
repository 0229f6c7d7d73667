package extensions

import android.content.Context
import android.view.View
import kotlin.math.roundToInt

/** [dp] density-independent pixels in pixels of this context's screen, rounded. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** [dp] in pixels of the screen this view is on. */
fun View.dpToPx(dp: Int): Int = context.dpToPx(dp)
