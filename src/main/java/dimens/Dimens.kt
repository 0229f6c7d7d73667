package dimens

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels of the device's screen. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
