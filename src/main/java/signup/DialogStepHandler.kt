package signup

import r0.i_2

class DialogStepHandler(val controller: i_2) : (N.K0_2) -> Unit {
    /**
     * The receiver is ignored, and the controller always receives the constant 1.
     */
    override fun invoke(receiver: N.K0_2) = controller.l(1)
}
