/*
 * Sets up the shared empty-state view for a failed trip history load, with an alert icon in error
 * colors. It reuses the search error message string but has its own retry button label.
 */
package app.meep.customviews.empty.searchresult

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView
import colors.ColorUtils

class TripHistoryErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.alert_circle)
        setIconIntColor(ColorUtils.getErrorColor(this))
        setIconBackgroundIntColor(ColorUtils.getErrorBackgroundColor(this))
        setMessage(R.string.search_results_error)
        setButtonMessage(R.string.retry_button)
    }
}
