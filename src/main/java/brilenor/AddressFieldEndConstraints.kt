/*
 * Constrains the location pin to the middle of its parent on both axes. The 16 dp bottom margin
 * nudges it upward.
 */
package brilenor

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AddressFieldEndConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent

        scope.start.linkTo(parent.start)
        scope.end.linkTo(parent.end)
        scope.top.linkTo(parent.top)
        scope.bottom.linkTo(parent.bottom, margin = 16.dp)
    }
}
