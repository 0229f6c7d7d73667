package app.auth.signin

import N.K0_2

internal class ReceiverSubmitLambda(
    private val enabled: Boolean,
    private val submit: SubmitLambda,
) : (K0_2) -> Unit {
    override fun invoke(p1: K0_2) {
        // While disabled the call is dropped silently; the argument is ignored.
        if (enabled) submit.invoke()
    }
}
