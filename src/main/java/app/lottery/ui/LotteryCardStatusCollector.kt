/*
 * Turns each card-status flag from the view model's flow into screen state. A true flag fetches
 * lotteries from the repository's data source, and a false flag emits Loading. A fetched card
 * status of WITH_CARD emits Success and replaces the view model's countdown timer with one aimed
 * at the next draw. NO_CARD gives Empty, and UNKNOWN gives a NotFound error.
 */
package app.lottery.ui

import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.lottery.Lotteries
import app.meep.domain.models.lottery.LotteryCardStatus
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.FlowCollector

// Loads the lotteries when the user has a lottery card and starts the countdown to the next draw.
internal class LotteryCardStatusCollector<T>(
    private val viewModel: LotteryViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        handleCardStatus(value as Boolean)
    }

    private suspend fun handleCardStatus(hasLotteryCard: Boolean) {
        when (hasLotteryCard) {
            true -> getNextDraw(
                onSuccess = setLotteryNextDrawAndTimer(),
                onFailure = { viewModel.emitState(AnalyticsProvider.Error(it)) },
            )

            else -> viewModel.emitState(AnalyticsProvider.Loading)
        }
    }

    private fun setLotteryNextDrawAndTimer(): suspend (Lotteries) -> Unit = { lotteries ->
        when (lotteries.cardStatus) {
            LotteryCardStatus.WITH_CARD -> {
                viewModel.emitState(AnalyticsProvider.Success(lotteries))

                val dateDisplayable = lotteries.nextDraw.date
                // This is negative when the draw time has already passed; for example, a draw one
                // second ago gives about -1000.
                val millisDifference = ChronoUnit.MILLIS.between(OffsetDateTime.now(), dateDisplayable)

                // Cancelling first stops an earlier timer from ticking alongside the new one when
                // the flow emits again.
                viewModel.countDownTimer?.cancel()
                viewModel.countDownTimer = LotteryCountdownTimer(millisDifference, viewModel)
                viewModel.countDownTimer?.run {
                    // A timer is stored even for a past draw but is started only for a future one,
                    // so a past draw doesn't trigger onFinish and another refresh.
                    if (millisDifference > 0) start()
                }
            }

            LotteryCardStatus.NO_CARD -> viewModel.emitState(AnalyticsProvider.Empty)
            LotteryCardStatus.UNKNOWN -> viewModel.emitState(AnalyticsProvider.Error(Error.NotFound))
        }
    }

    private suspend fun getNextDraw(
        onSuccess: suspend (Lotteries) -> Unit,
        onFailure: suspend (Error) -> Unit,
    ) {
        // Any other resource state is ignored, leaving the last emitted state in place.
        when (val resource = viewModel.lotteryRepository.dataSource.getLotteries()) {
            is Resource.Success -> onSuccess(resource.data)
            is Resource.Failure -> onFailure(resource.error)
            else -> Unit
        }
    }
}
