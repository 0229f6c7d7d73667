/*
 * Sets up the shared empty-state view for a search with no results. It shows a bus icon in neutral
 * colors resolved from this view and a message, with no title or button label.
 */
package app.meep.customviews.empty.searchresult

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView
import colors.ColorUtils

class SearchResultsNotFoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.ic_transport_bus)
        setIconIntColor(ColorUtils.getNeutralColor(this))
        setIconBackgroundIntColor(ColorUtils.getNeutralBackgroundColor(this))
        setMessage(R.string.search_results_not_found)
    }
}
