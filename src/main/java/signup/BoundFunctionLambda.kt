/*
 * Binds a form state to a function, so it runs later with no arguments.
 */
package signup

class BoundFunctionLambda(
    private val function: (SignupFormState) -> Unit,
    private val value: SignupFormState
) : () -> Unit {
    override fun invoke() = function(value)
}
