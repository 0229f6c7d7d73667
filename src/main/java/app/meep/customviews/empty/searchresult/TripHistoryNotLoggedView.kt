/*
 * Sets up the shared empty-state view for trip history when signup is needed. It shows a bus icon
 * in neutral colors resolved from this view, and all three texts are set at construction: a signup
 * title, a message and a button label.
 */
package app.meep.customviews.empty.searchresult

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView
import colors.ColorUtils

class TripHistoryNotLoggedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.ic_transport_bus)
        setIconIntColor(ColorUtils.getNeutralColor(this))
        setIconBackgroundIntColor(ColorUtils.getNeutralBackgroundColor(this))
        setTitle(R.string.trips_empty_signup_title)
        setMessage(R.string.trips_empty_signup_message)
        setButtonMessage(R.string.trips_empty_signup_button_message)
    }
}
