package signup

class ConditionalInvoker(
    val enabled: Boolean,
    val action: IdentitySubmitAction,
) : (N.K0_2) -> Unit {
    override fun invoke(receiver: N.K0_2) {
        // The receiver is ignored, and the action runs only while enabled is true.
        if (enabled) action()
    }
}
