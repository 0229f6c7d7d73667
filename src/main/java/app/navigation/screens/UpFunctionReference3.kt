/*
 * Calls the controller's up when invoked, wherever a () -> Unit is expected.
 */
package app.navigation.screens

import navigation.NavigationController

internal class UpFunctionReference3(private val navigation: NavigationController) : () -> Unit {

    override fun invoke() = navigation.up()
}
