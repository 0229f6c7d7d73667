package app.home

import welvivex.WelviVexViewModel

/**
 * Passes [enabled] on to [WelviVexViewModel.setLoading] of [presenter].
 *
 * @param presenter the presentation-layer state holder.
 */
internal class SetEnabledLambda(private val presenter: WelviVexViewModel) : (Boolean) -> Unit {
    /**
     * This goes through the given instance, unlike SetFlagLambda, which writes the shared flag.
     */
    override fun invoke(enabled: Boolean) = presenter.setLoading(enabled)
}
