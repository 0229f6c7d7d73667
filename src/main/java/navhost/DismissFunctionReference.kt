package navhost

import navigation.NavigationController

/** The dismiss action as a plain () -> Unit: leaves the current destination, as back does. */
class DismissFunctionReference(private val navigation: NavigationController) : () -> Unit {
    override fun invoke() = navigation.goBack()
}
