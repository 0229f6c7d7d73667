package shuttle.ui

import base.BaseStateViewModel
import checkout.CheckoutSelection
import kotlinx.coroutines.launch
import shuttle.data.BookingRepository
import shuttle.data.PassengersRepository
import shuttle.data.StopsRepository
import shuttle.data.TripInfoProvider

/** What the shuttle search was opened with. */
data class ShuttleSearchParams(val isReturnTrip: Boolean = false)

/**
 * The shuttle checkout: starts on the onboarding panel; [navigateToForm] loads the passengers and
 * pick-up stops into the form. [stackState] keeps the form while checkout shows, [popState] goes back.
 */
class BookingViewModel(
    val passengersRepository: PassengersRepository,
    val stopsRepository: StopsRepository,
    val returnStopsRepository: StopsRepository,
    val networkProvider: TripInfoProvider,
    val bookingRepository: BookingRepository,
    val sessionStore: SessionStore,
    val searchParams: ShuttleSearchParams = ShuttleSearchParams(),
) : BaseStateViewModel<CheckoutState, ShuttleErrorState>(initialState = CheckoutState.OnBoardingState) {

    private val stack = ArrayDeque<CheckoutState>()

    fun navigateToForm() {
        stack.clear()
        emitState(CheckoutState.FormState())
        ioCoroutineScope.launch { LoadPassengers(this@BookingViewModel) }
    }

    fun onSelectedDataModified(selection: CheckoutSelection) = updateState(SelectionUpdate(selection))

    fun stackState() = stack.addLast(currentState)

    /** The state before the last [stackState], or leaves through [navigator] when there is none. */
    fun popState(navigator: () -> Unit) {
        val previous = stack.removeLastOrNull() ?: return navigator()
        emitState(previous)
    }
}
