package ticket

import android.view.View
import app.meep.showticket.ShowTicketFullScreenDialog
import app.meep.showticket.databinding.ViewTicketBinding

/**
 * Turns the ticket. [code] says what was tapped: 0 the back card and 1 the front card, which turn
 * it only while they show; 2 the rotate button, which always does.
 */
class ActionClickListener(
    private val dialog: ShowTicketFullScreenDialog,
    private val binding: ViewTicketBinding,
    private val code: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val flipView = binding.easyFlipView
        val turns = when (code) {
            0 -> flipView.isBackSide
            1 -> flipView.isFrontSide
            else -> true
        }
        if (turns && dialog.isAdded) flipView.flipTheView()
    }
}
