package app.meep.domain.models

/**
 * How many travel; only the first passenger carries [specialService].
 */
data class PassengerOptions(
    val count: Int,
    val specialService: SpecialService = SpecialService.NONE,
)
