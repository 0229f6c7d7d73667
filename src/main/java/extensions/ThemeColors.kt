package extensions

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** The colour the theme gives [attr]; [fallback] when the theme has none. */
@ColorInt
fun Context.themeColor(@AttrRes attr: Int, @ColorInt fallback: Int = Color.TRANSPARENT): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.data else fallback
}

/** The theme's surface colour (white when the theme has none). */
@ColorInt
fun Context.surfaceColor(): Int = themeColor(com.google.android.material.R.attr.colorSurface, Color.WHITE)
