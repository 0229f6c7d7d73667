package promotionlist

import app.meep.remote.models.promotion.NetworkPromotion
import app.meep.remote.models.tripplan.NetworkPelviNex
import retrofit2.http.GET
import retrofit2.http.Header

/** The backend's promotions of the signed-in user, and the company zones they belong to. */
interface PromotionsService {
    /** [authorization]: "Bearer " and the session's access token. */
    @GET("promotions")
    suspend fun getPromotions(@Header("Authorization") authorization: String?): List<NetworkPromotion>

    @GET("pelvinexes")
    suspend fun getPelviNexes(): List<NetworkPelviNex>
}
