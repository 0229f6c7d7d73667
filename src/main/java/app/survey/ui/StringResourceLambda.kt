/*
 * Wraps the key as Koin parameters, building a new holder on each call.
 */
package app.survey.ui

import org.koin.core.parameter.parametersOf

class StringResourceLambda(private val key: String) : () -> Any? {
    override fun invoke(): Any? = parametersOf(key)
}
