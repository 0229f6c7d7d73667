package formatting

import android.graphics.Typeface
import android.widget.TextView
import colors.ColorUtils
import java.util.Locale

/** Numbers and styled labels of the trip summary. */
object StringFormatter {
    enum class Style { DEFAULT, DISCOUNT }

    /** [value] with at most two decimals, e.g. 1.25 gives "1.25" and 2.0 gives "2". */
    fun formatDouble(value: Double): String =
        String.format(Locale.US, "%.2f", value).trimEnd('0').trimEnd('.')

    /** A DISCOUNT label is the highlight colour in italics. */
    fun setStyled(view: TextView, text: String, style: Style) {
        view.text = text
        if (style == Style.DISCOUNT) {
            view.setTextColor(ColorUtils.getHighlightColor(view.context))
            view.setTypeface(null, Typeface.ITALIC)
        }
    }
}

/** Whether the text is there and not blank. */
fun String?.isPresent(): Boolean = !isNullOrBlank()
