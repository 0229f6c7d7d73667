package viewext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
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

    /** Hides the soft keyboard shown for [view]'s window. */
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Takes the view out of the layout (GONE). */
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
