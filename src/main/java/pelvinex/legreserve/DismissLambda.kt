/*
 * Exposes the controller's dismiss call as a plain no-argument function value.
 */
package pelvinex.legreserve

import app.analytics.screens.ReserveController

class DismissLambda(private val controller: ReserveController) : () -> Unit {
	override operator fun invoke() {
		controller.dismiss()
	}
}
