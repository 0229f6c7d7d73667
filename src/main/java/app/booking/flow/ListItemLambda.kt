package app.booking.flow

import app.ui.callbacks.ComposeStateHelper

class ListItemLambda(
    private val owner: ComposeStateHelper,
    private val items: ArrayList<*>
) : (Int) -> Any? {
    // Every item uses the default content type.
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
