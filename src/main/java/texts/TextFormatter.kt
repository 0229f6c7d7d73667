/*
 * Formats CO2 amounts with one decimal and sets a TextView's text in bold or normal weight.
 */
package texts

import android.graphics.Typeface
import android.widget.TextView
import java.util.Locale

object TextFormatter {
    enum class Style { DEFAULT, BOLD }

    /** [kilograms] of CO2 emitted, e.g. "1.2 kg CO2". */
    fun format(kilograms: Double): String = String.format(Locale.US, "%.1f kg CO2", kilograms)

    fun setStyledText(view: TextView, text: String, style: Style) {
        view.text = text
        // A null typeface keeps the default font family and applies only the weight.
        view.setTypeface(null, if (style == Style.BOLD) Typeface.BOLD else Typeface.NORMAL)
    }
}
