/*
 * Presets the shared empty view for the promotions list with a grey promotions icon on a white
 * background, an empty-list title and an action button label.
 */
package app.meep.promotions

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import emptyview.EmptyView

internal class PromotionsNotFoundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : EmptyView(context, attrs, 0) {

    init {
        setIcon(R.drawable.ic_promotions_gray)
        setIconBackgroundColor(R.color.white)
        setTitle(R.string.promotions_empty_list_message)
        setButtonMessage(R.string.promotions_empty_list_action)
    }
}
