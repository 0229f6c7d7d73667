/*
 * Calls the controller's goBack when invoked, for use as any no-argument callback.
 */
package app.navigation.screens

import navigation.NavigationController

internal class CancelFunctionReference(private val navigation: NavigationController) : () -> Unit {

    override fun invoke() = navigation.goBack()
}
