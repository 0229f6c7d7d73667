package app.meep.domain.models

/** [quantity] passengers of [type]; a wheelchair user is the special service they carry. */
fun PassengerOptions(quantity: Int, type: TypeOfPassenger, description: String): PassengerOptions =
    PassengerOptions(quantity, type)

/** [count] passengers of [type]. */
fun PassengerOptions(count: Int, type: TypeOfPassenger): PassengerOptions =
    PassengerOptions(count, if (type == TypeOfPassenger.WheelChair) SpecialService.WHEELCHAIR else SpecialService.NONE)
