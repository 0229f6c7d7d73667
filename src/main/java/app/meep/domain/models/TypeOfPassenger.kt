package app.meep.domain.models

import java.io.Serializable

/** A kind of traveller a booking is made for, by the backend's name of it. */
data class TypeOfPassenger(val value: String) : Serializable {
    companion object {
        @get:JvmName("person")
        val person = TypeOfPassenger("PERSON")
        val WheelChair = TypeOfPassenger("WHEELCHAIR")
        val babyCard = TypeOfPassenger("BABY_CARD")

        fun getPerson() = person
    }
}
