package loadingviews

import android.view.View
import android.widget.TextView
import app.meep.customviews.R

/**
 * Looks up the error text of a loading-and-error view (layout view_loading_error); the layout
 * must be inflated first.
 */
class ErrorTextViewInitializer(private val view: View) : () -> TextView {
    override fun invoke(): TextView = view.findViewById<TextView>(R.id.loading_error_text)!!
}
