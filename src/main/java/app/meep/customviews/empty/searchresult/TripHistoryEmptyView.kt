/*
 * Sets up the shared empty-state view for an empty trip history. It shows a bus icon in neutral
 * colors resolved from this view, a message and a button label, with no title.
 */
package app.meep.customviews.empty.searchresult

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView
import colors.ColorUtils

class TripHistoryEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.ic_transport_bus)
        setIconIntColor(ColorUtils.getNeutralColor(this))
        setIconBackgroundIntColor(ColorUtils.getNeutralBackgroundColor(this))
        setMessage(R.string.trips_empty_message)
        setButtonMessage(R.string.trips_empty_action_button_message)
    }
}
