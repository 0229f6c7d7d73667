/*
 * Exposes navigation.goBack as a plain no-argument function that a screen can take as its cancel
 * callback.
 */
package app.navigation.screens

import navigation.NavigationController

internal class CancelFunctionReference2(private val navigation: NavigationController) : () -> Unit {

    override fun invoke() = navigation.goBack()
}
