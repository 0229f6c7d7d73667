package app.booking.flow

/** A click on a booking row or button. */
typealias ClickListener = () -> Unit

/** Hands a click to [listener]. */
class ClickListenerAction(private val listener: ClickListener) : () -> Unit {
    override fun invoke() = listener()
}
