package utils

import android.graphics.Color
import androidx.annotation.ColorInt
import app.meep.domain.models.HexColor
import java.text.DateFormat
import java.util.Date

/**
 * Small conversions the views share.
 */
object Utils {

    /** The colour as an int; throws IllegalArgumentException when the hex text is not a colour. */
    @ColorInt
    fun toColorInt(color: HexColor): Int = Color.parseColor(color.color)

    /** Whether [date] is set and after the epoch (a zero time stands for no date). */
    fun isValid(date: Date?): Boolean = date != null && date.time > 0

    /** [date] as the short date of the default locale. */
    fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.SHORT).format(date)

    /** [date]'s time of day as the short time of the default locale. */
    fun formatTime(date: Date): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
}
