/*
 * Builds a no-argument click handler that reports a passenger's type with the given index raised
 * by one.
 */
package shuttle.ui

import app.meep.domain.models.Passenger

internal class IncrementPassengerCount(
    private val onIncrement: IncrementCallback,
    private val passenger: Passenger,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onIncrement.invoke(
            passenger.passengerType,
            index + 1
        )
    }
}
