/*
 * Holds lottery screen state and the draw countdown. Creating it triggers refresh, which emits
 * Loading and collects the card-status flow through LotteryCardStatusCollector. That collector
 * writes the screen state, the countdown flow and the timer field back into this view model.
 */
package app.lottery.ui

import androidx.lifecycle.viewModelScope
import base.BaseStateViewModel
import data.LotteryRepository
import domain.LotteryCardStatusProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class LotteryViewModel(
    internal val lotteryRepository: LotteryRepository,
    private val cardStatusFlow: LotteryCardStatusProvider,
) : BaseStateViewModel<AnalyticsProvider, Unit>(initialState = AnalyticsProvider.Idle) {
    internal val mutableState: MutableStateFlow<LotteryCountdown> = MutableStateFlow(LotteryCountdown())
    public val countdownState: StateFlow<LotteryCountdown> = mutableState.asStateFlow()
    /**
     * The timer is owned here but replaced by the collector, and onCleared cancels it so ticks
     * stop after the view model goes away.
     */
    internal var countDownTimer: LotteryCountdownTimer? = null

    init {
        refresh()
    }

    public fun refresh() {
        viewModelScope.launch {
            emitState(AnalyticsProvider.Loading)

            cardStatusFlow.observe().collect(LotteryCardStatusCollector(this@LotteryViewModel))
        }
    }

    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
    }
}
