/*
 * Bundles a modifier, label, description and click handler so that drawing ActionButton can be
 * handed around as a no-argument composable lambda.
 */
package app.booking.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ActionButtonContent(
    private val modifier: Modifier,
    private val label: String,
    private val description: String,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ActionButton(modifier, label, description, onClick)
    }
}
