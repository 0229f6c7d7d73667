/*
 * Suspend block that sets the view model's pendingCommand to null.
 */
package tripmap

internal class ClearCommandSuspendLambda(
    private val vm: LegReserveViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        vm.pendingCommand = null
    }
}
