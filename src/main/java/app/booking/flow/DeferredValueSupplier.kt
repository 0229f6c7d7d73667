package app.booking.flow

// Variant 0 supplies the captured padding values; any other variant sets the captured flag to true.
class DeferredValueSupplier(private val target: Any, private val variant: Int) : Function0<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Variant 0 returns the target, only cast. Other variants return Unit after the write. A
        // target of the wrong type throws ClassCastException.
        return when(this.variant) {
            0 -> { (this.target as androidx.compose.foundation.layout.PaddingValues) }
            else -> { (this.target as androidx.compose.runtime.MutableState<Boolean>).value = true; Unit }
        }
    }
}
