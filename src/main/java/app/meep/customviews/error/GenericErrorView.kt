/*
 * Sets up the shared empty-state view as a full generic error screen. It shows an alert icon in
 * error colors resolved from this view, plus a title, a message and an action button label.
 */
package app.meep.customviews.error

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView
import colors.ColorUtils

class GenericErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.alert_circle)
        setIconIntColor(ColorUtils.getErrorColor(this))
        setIconBackgroundIntColor(ColorUtils.getErrorBackgroundColor(this))
        setTitle(R.string.generic_error_screen_title)
        setMessage(R.string.generic_error_screen_message)
        setButtonMessage(R.string.generic_error_screen_action)
    }
}
