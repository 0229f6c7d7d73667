/*
 * Supplies the mutable unit flow that restarts zone filtering.
 */
package O9

import kotlinx.coroutines.flow.MutableSharedFlow

interface ZoneFlowProvider {
    operator fun invoke(): MutableSharedFlow<Unit>
}
