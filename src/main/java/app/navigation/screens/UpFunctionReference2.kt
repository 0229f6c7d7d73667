/*
 * Exposes navigation.up as a plain no-argument function for screen callbacks.
 */
package app.navigation.screens

import navigation.NavigationController

internal class UpFunctionReference2(private val navigation: NavigationController) : () -> Unit {

    override fun invoke() = navigation.up()
}
