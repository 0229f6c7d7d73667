package messages

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Where a message stands against its anchor view. */
enum class AnchorPosition { ABOVE, BELOW }

/**
 * A short message over this view beside [anchor] (a view and the side of it); [long] keeps it
 * longer.
 */
fun View.showMessage(text: String, anchor: Pair<View, AnchorPosition>, long: Boolean) {
    Snackbar.make(this, text, if (long) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).apply {
        if (anchor.second == AnchorPosition.ABOVE) anchorView = anchor.first
    }.show()
}
