package money

import java.math.BigDecimal

/**
 * Converts amounts in minor units (cents) to decimal amounts.
 */
object MoneyConverter {
    /** For example 1250 with two fraction digits gives 12.5. */
    fun toDecimal(value: Int, fractionDigits: Int): Double =
        BigDecimal.valueOf(value.toLong(), fractionDigits).toDouble()
}

fun Int.fromMinorUnits(fractionDigits: Int): Double = MoneyConverter.toDecimal(this, fractionDigits)
