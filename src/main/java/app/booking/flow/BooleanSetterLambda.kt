/*
 * Wraps a Compose MutableState<Boolean> as a (Boolean) -> Unit callback that writes each passed
 * value straight into that state.
 */
package app.booking.flow

import androidx.compose.runtime.MutableState

public class BooleanSetterLambda(mutableState: MutableState<Boolean>) : Function1<Boolean, Unit> {

    private val state: MutableState<Boolean> = mutableState

    public override fun invoke(boolean: Boolean) {
        state.value = boolean
    }
}
