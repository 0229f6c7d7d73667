/*
 * Returns the runtime class's simple name, so ReserveDialogState.ShowDialog yields ShowDialog.
 */
package pelvinex.legreserve

object StateNameProvider {
    fun provide(state: ReserveDialogState) = state::class.java.simpleName
}
