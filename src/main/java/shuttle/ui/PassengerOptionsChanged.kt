/*
 * Adapts a quantity change for one passenger into a PassengerOptions value that carries the new
 * quantity with that passenger's type and description, and hands it to the options callback.
 */
package shuttle.ui

import app.meep.domain.models.Passenger
import app.meep.domain.models.PassengerOptions
import app.meep.domain.models.TypeOfPassenger

private class PassengerOptionsChanged(
    private val onChange: PassengerOptionsCallback,
    private val passenger: Passenger,
) : (Int) -> Unit {
    override fun invoke(newQuantity: Int) {
        val type: PassengerOptions = PassengerOptions(
            quantity = newQuantity,
            type =  TypeOfPassenger(passenger.passengerType),
            description = passenger.description,
        )
        onChange.invoke(
            type
        )
    }
}
