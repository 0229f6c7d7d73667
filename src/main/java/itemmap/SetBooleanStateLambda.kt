package itemmap

import a0.u0_2

/**
 * Writes each received value into state; serves as the map controls' expanded setter.
 */
class SetBooleanStateLambda(private val state: u0_2<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
