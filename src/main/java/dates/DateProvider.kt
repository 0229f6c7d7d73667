package dates

import java.util.Date

/** The time now, as views that count down to a departure read it. */
interface DateProvider {
    fun now(): Date
}

/** The device's clock. */
class DefaultDateProvider : DateProvider {
    override fun now(): Date = Date()
}
