package utils

import android.graphics.Color
import androidx.annotation.ColorInt
import app.meep.domain.models.HexColor

/**
 * Small conversions the views share.
 */
object Utils {

    /** The colour as an int; throws IllegalArgumentException when the hex text is not a colour. */
    @ColorInt
    fun toColorInt(color: HexColor): Int = Color.parseColor(color.color)
}
