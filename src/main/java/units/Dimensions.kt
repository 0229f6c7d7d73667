package units

import android.content.Context
import kotlin.math.roundToInt

/** [dp] in pixels at this context's density. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
