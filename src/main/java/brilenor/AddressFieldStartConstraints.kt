/*
 * Places the address hint in the layout, stretching it between the parent's edges and resting it
 * above the pin. It is a class rather than an object because it must hold the pin's reference.
 */
package brilenor

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Keeps the hint centered horizontally and right above the pin.
class AddressFieldStartConstraints(
    private val pinRef: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent

        scope.start.linkTo(parent.start)
        scope.end.linkTo(parent.end)
        scope.top.linkTo(parent.top)
        // The 8 dp margin is the gap between the hint's arrow and the pin's top.
        scope.bottom.linkTo(pinRef.top, margin = 8.dp)
    }
}
