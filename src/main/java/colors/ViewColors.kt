package colors

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.common.R

/** The colour resource [res] in this view's theme. */
@ColorInt
fun View.getColorCompat(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)

/** The theme's colour for [attr]; the primary text colour where the theme sets none. */
@ColorInt
fun Context.resolveAttrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) {
        if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
    } else {
        ContextCompat.getColor(this, R.color.color_text_primary)
    }
}

/** Fill of badges and bubbles: the accent colour. */
@ColorInt
fun View.tintColor(): Int = ColorUtils.getAccentColor(this)

/** Tint of a chronometer's label and icon where the layout sets none. */
@ColorInt
fun View.defaultLabelTint(): Int = primaryTextColor

/** Colour of a button that can be pressed. */
@ColorInt
fun View.activeColor(): Int = ColorUtils.getAccentColor(this)
