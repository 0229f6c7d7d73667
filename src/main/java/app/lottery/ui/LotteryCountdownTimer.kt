/*
 * Counts down to the draw in one-second ticks, publishes the remaining time to the view model's
 * countdown flow, and refreshes the view model at the end.
 */
package app.lottery.ui

import android.os.CountDownTimer

private const val ONE_SECOND_MILLIS = 1000L
private const val ONE_MINUTE_MILLIS = 60 * ONE_SECOND_MILLIS
private const val ONE_HOUR_MILLIS = 60 * ONE_MINUTE_MILLIS
private const val ONE_DAY_MILLIS = 24 * ONE_HOUR_MILLIS

internal class LotteryCountdownTimer(
    timeBeforeDraw: Long,
    private val viewModel: LotteryViewModel,
) : CountDownTimer(timeBeforeDraw, ONE_SECOND_MILLIS) {

    override fun onTick(millisUntilFinished: Long) {
        val timeInMillis = millisUntilFinished
        // Each unit is the remainder below the next larger unit; for example, 90061000 ms gives 1
        // day, 1 hour, 1 minute and 1 second.
        val sec = timeInMillis % ONE_MINUTE_MILLIS / ONE_SECOND_MILLIS
        val min = timeInMillis % ONE_HOUR_MILLIS / ONE_MINUTE_MILLIS
        val hrs = timeInMillis % ONE_DAY_MILLIS / ONE_HOUR_MILLIS
        val day = timeInMillis / ONE_DAY_MILLIS

        viewModel.mutableState.value = LotteryCountdown(day.toString(), hrs.toString(), min.toString(), sec.toString())
    }

    override fun onFinish() = viewModel.refresh()
}
