package screen

import android.annotation.SuppressLint
import android.content.Context

/** The height of the system's status bar in pixels; 0 where the system names none. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun statusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}
