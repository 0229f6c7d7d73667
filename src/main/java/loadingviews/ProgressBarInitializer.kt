package loadingviews

import android.view.View
import android.widget.ProgressBar
import app.meep.customviews.R

/**
 * Looks up the progress bar of a loading-and-error view (layout view_loading_error); the layout
 * must be inflated first.
 */
class ProgressBarInitializer(private val view: View) : () -> ProgressBar {
    override fun invoke(): ProgressBar = view.findViewById<ProgressBar>(R.id.loading_progress)!!
}
