package app.booking.flow

class InvokeOnClick(private val action: TripViewModel) : Function0<Unit> {
    override fun invoke() {
        // Forwards the click to the view model with no arguments.
        this.action.invoke();
    }
}
