package app.lottery.ui

import androidx.lifecycle.viewModelScope
import base.BaseStateViewModel
import data.LotteryRepository
import domain.LotteryCardStatusProvider
import ql.h_2
import tl.Z_2
import tl.g_2
import tl.n0_2
import tl.o0_2

public class LotteryViewModel(
    internal val lotteryRepository: LotteryRepository,
    private val cardStatusFlow: LotteryCardStatusProvider,
) : BaseStateViewModel<AnalyticsProvider, Unit>(initialState = AnalyticsProvider.Initial) {
    internal val mutableState: n0_2<LotteryCountdown> = o0_2.a(LotteryCountdown())
    public val state: Z_2<LotteryCountdown> = g_2.b(mutableState)
    internal var countDownTimer: LotteryCountdownTimer? = null

    /**
     * Loads state as soon as the view model is created, so the screen never waits for a manual
     * refresh.
     */
    init {
        refresh()
    }

    public fun refresh() {
        h_2.b(viewModelScope) {
            // Emitted before collection so this state shows while the card status is still
            // unknown.
            _state.emit(AnalyticsProvider.TripCommand)

            cardStatusFlow.observe().collect(LotteryCardStatusCollector(this@LotteryViewModel))
        }
    }

    /**
     * Cancelling here stops a running countdown from ticking and calling refresh after the view
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
    }
}
