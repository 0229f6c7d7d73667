package signup

import M0.r1_2
import r0.i_2

class DismissAndSubmitAction(
    val dismissible: r1_2?,
    val controller: i_2,
    val formState: SignupFormState,
    val onConfirm: BoundFunctionLambda
) : (N.K0_2) -> Unit {
    override fun invoke(receiver: N.K0_2) {
        // The dismissal and controller update always run; onConfirm runs only while submit is
        // enabled.
        dismissible?.b()
        controller.q(false)
        if (formState.isSubmitEnabled.value) onConfirm()
    }
}
