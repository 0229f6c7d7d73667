/*
 * A no-argument function that returns the same Int on every call.
 */
package app.survey.ui

class ConstantIntLambda(private val value: Int) : () -> Int {
    override fun invoke() = value
}
