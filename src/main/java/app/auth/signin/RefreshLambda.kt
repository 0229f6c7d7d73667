package app.auth.signin

import r0.i_2

internal class RefreshLambda(
    private val prefs: i_2,
) : () -> Unit {
    override fun invoke() {
        // Takes no input; every call passes the same fixed argument 1.
        prefs.l(1)
    }
}
