package flip

import app.meep.showticket.ShowTicketFullScreenDialog
import app.meep.showticket.databinding.ViewTicketBinding
import com.wajahatkarim3.easyflipview.EasyFlipView

/** Once the ticket has turned, the rotate button names the side it turns to next. */
class FlipListener(
    private val binding: ViewTicketBinding,
    private val dialog: ShowTicketFullScreenDialog,
) : EasyFlipView.OnFlipAnimationListener {
    override fun onViewFlipCompleted(easyFlipView: EasyFlipView, newCurrentSide: EasyFlipView.FlipState) {
        binding.imageViewRotate.text = dialog.getSideLabel(newCurrentSide)
    }
}
