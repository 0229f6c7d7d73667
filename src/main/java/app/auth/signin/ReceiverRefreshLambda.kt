package app.auth.signin

import N.K0_2

internal class ReceiverRefreshLambda(
    private val refresh: RefreshLambda,
) : (K0_2) -> Unit {
    override fun invoke(p1: K0_2) {
        // The K0_2 argument is ignored; only the refresh runs.
        refresh.invoke()
    }
}
