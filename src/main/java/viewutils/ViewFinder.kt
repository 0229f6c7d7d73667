package viewutils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import kotlin.math.roundToInt

/**
 * View lookups and sizes for the hand-built bindings of the custom views.
 */
object ViewFinder {

    /** The descendant of [rootView] with [id], or null; see [ViewBindings.findChildViewById]. */
    fun <T : View> findChildViewById(rootView: View, @IdRes id: Int): T? =
        ViewBindings.findChildViewById(rootView, id)

    fun getDrawable(context: Context, @DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(context, res)

    /** [dp] in pixels at the system display density. */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
