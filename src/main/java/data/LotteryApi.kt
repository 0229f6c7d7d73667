package data

import retrofit2.http.GET
import retrofit2.http.Header

/** The backend's lottery: the signed-in user's lottery cards and the next draw. */
interface LotteryApi {
    data class NetworkLotteries(val cardStatus: String, val nextDrawDate: String, val cards: List<String>)

    @GET("lottery")
    suspend fun getLotteries(@Header("Authorization") authorization: String?): NetworkLotteries
}
