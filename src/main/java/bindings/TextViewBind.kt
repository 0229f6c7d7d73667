package bindings

import android.widget.TextView
import androidx.core.view.isVisible

/** Shows [value] written through [format], or hides the view when there is no value. */
fun TextView.bind(value: String?, format: (String) -> String) {
    isVisible = value != null
    if (value != null) text = format(value)
}
