/*
 * Each invocation returns a fresh state holder that starts as an empty string.
 */
package app.bicycle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class EmptyStringLambda : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
