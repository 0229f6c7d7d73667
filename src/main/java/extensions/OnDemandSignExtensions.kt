package extensions

import android.content.Context
import app.common.databinding.ViewOnDemandOriginSignBinding

/** [dp] in pixels of [context]'s screen. */
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

/** Shows [text] on the sign, or [hint] while [text] is empty; [singleLine] keeps it to one line. */
fun ViewOnDemandOriginSignBinding.setTextOrHint(hint: String, text: String, singleLine: Boolean) {
    label.isSingleLine = singleLine
    label.text = text
    label.hint = hint
}
