package data

import app.auth.SessionRepository
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.lottery.Lotteries
import app.meep.domain.models.lottery.LotteryCardStatus
import app.meep.domain.models.lottery.LotteryDraw
import app.network.apiCall
import java.time.OffsetDateTime

/** The signed-in user's lottery, read from the backend through [dataSource]. */
class LotteryRepository(val dataSource: LotteryDataSource)

class LotteryDataSource(
    private val api: LotteryApi,
    private val sessionRepository: SessionRepository,
) {
    private val authorization get() = sessionRepository.session.value?.let { "Bearer ${it.accessHashToken}" }

    /** A card status the backend names but the app doesn't know is [LotteryCardStatus.UNKNOWN]. */
    suspend fun getLotteries(): Resource<Error, Lotteries> = apiCall {
        val lotteries = api.getLotteries(authorization)
        Lotteries(
            cardStatus = LotteryCardStatus.entries.firstOrNull { it.name == lotteries.cardStatus } ?: LotteryCardStatus.UNKNOWN,
            nextDraw = LotteryDraw(OffsetDateTime.parse(lotteries.nextDrawDate)),
            cards = lotteries.cards,
        )
    }
}
