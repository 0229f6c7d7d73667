/*
 * Shared no-op callback: calling it does nothing and returns Unit.
 */
package signup

internal object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
