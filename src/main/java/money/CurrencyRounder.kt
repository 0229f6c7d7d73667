package money

import java.math.BigDecimal
import java.math.RoundingMode

object CurrencyRounder {
    /** Rounds half up to [roundDecimal] decimal places. */
    fun round(value: Double, roundDecimal: Int): Double =
        BigDecimal.valueOf(value).setScale(roundDecimal, RoundingMode.HALF_UP).toDouble()
}
