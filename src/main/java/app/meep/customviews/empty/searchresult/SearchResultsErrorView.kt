/*
 * Sets up the shared empty-state view as a search failure screen. It shows an alert icon in error
 * colors resolved from this view, an error message and a retry button label, with no title.
 */
package app.meep.customviews.empty.searchresult

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView
import colors.ColorUtils

class SearchResultsErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.alert_circle)
        setIconIntColor(ColorUtils.getErrorColor(this))
        setIconBackgroundIntColor(ColorUtils.getErrorBackgroundColor(this))
        setMessage(R.string.search_results_error)
        setButtonMessage(R.string.search_results_action_retry)
    }
}
