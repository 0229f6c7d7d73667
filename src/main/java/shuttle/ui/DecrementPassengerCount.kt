/*
 * Builds a no-argument click handler that reports a passenger's type with the given index lowered
 * by one.
 */
package shuttle.ui

import app.meep.domain.models.Passenger

internal class DecrementPassengerCount(
    private val onDecrement: DecrementCallback,
    private val passenger: Passenger,
    private val index: Int,
) : () -> Unit{
    override fun invoke() {
        onDecrement.invoke(
            passenger.passengerType,
            index - 1
        )
    }
}
