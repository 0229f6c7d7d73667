package app.meep.data.transit

import app.meep.remote.models.favourites.NetworkAddFavouriteWithId
import app.meep.remote.models.favourites.NetworkStopRoutes
import app.meep.remote.models.favourites.NetworkUserFavourites
import app.meep.remote.models.stop.NetworkPatternStopTimes
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The backend's transit endpoints: a stop with its routes, its departures, the user's favourites
 * ([authorization]: "Bearer " and the session's access token).
 */
internal interface TransitService {
    /** The stops whose name or code holds [query]. */
    @GET("stops")
    suspend fun searchStops(@Query("query") query: String): List<NetworkStopRoutes>

    @GET("stops/{stopId}")
    suspend fun getStop(@Path("stopId") stopId: String): NetworkStopRoutes

    /** The departures of each pattern serving the stop, from [time] on (epoch milliseconds). */
    @GET("stops/{stopId}/times")
    suspend fun getStopTimes(@Path("stopId") stopId: String, @Query("time") time: Long): List<NetworkPatternStopTimes>

    @GET("favourites")
    suspend fun getFavourites(@Header("Authorization") authorization: String): NetworkUserFavourites

    @POST("favourites/stops")
    suspend fun addFavouriteStop(@Header("Authorization") authorization: String, @Body body: NetworkAddFavouriteWithId): Response<Unit>

    @DELETE("favourites/stops/{stopId}")
    suspend fun deleteFavouriteStop(@Header("Authorization") authorization: String, @Path("stopId") stopId: String): Response<Unit>
}
