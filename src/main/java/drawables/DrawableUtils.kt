package drawables

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Compound drawable shortcuts for text views.
 */
object DrawableUtils {

    /** Shows [drawable] after the text (end side), or removes it when null. */
    fun setCompoundDrawable(textView: TextView, drawable: Drawable?) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }
}
