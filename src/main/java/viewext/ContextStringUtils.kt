package viewext

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Resource and visibility shortcuts for custom views.
 */
object ContextStringUtils {

    fun getString(view: View, @StringRes res: Int): String = view.context.getString(res)

    @ColorInt
    fun getColor(view: View, @ColorRes res: Int): Int = ContextCompat.getColor(view.context, res)

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Takes the view out of the layout (GONE). */
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
