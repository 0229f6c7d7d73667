/*
 * Empty-state view for the card list that sets its icon, icon colours, title and button text once
 * at construction; the fragment attaches the button's click action.
 */
package app.common.mycard.ui.list

import android.content.Context
import android.util.AttributeSet
import app.common.R
import emptystate.ListEmptyView
import extensions.iconBackgroundColor
import extensions.iconColor

class MyCardListEmptyView(
    context: Context,
    attrs: AttributeSet?
) : ListEmptyView(context, attrs, 0) {

    init {
        icon = R.drawable.ic_my_card_list_empty
        iconIntColor = iconColor()
        iconBackgroundIntColor = iconBackgroundColor()
        setTitle(R.string.my_card_list_empty_title)
        setButtonMessage(R.string.my_card_list_empty_action_button_message)
    }
}
