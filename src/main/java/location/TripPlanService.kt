package location

import app.meep.remote.models.NetworkTripPlanOptions
import app.meep.remote.models.NetworkTripPlanPlace
import app.meep.remote.models.NetworkTripPlanResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's trip planner and place search. */
internal interface TripPlanService {
    /** The itineraries from one place to another at a time; [searchOption] is the backend's search option, if any. */
    @POST("tripplan")
    suspend fun plan(@Body options: NetworkTripPlanOptions, @Query("searchOption") searchOption: String?): NetworkTripPlanResult

    /** The known places whose name holds [query]. */
    @GET("places")
    suspend fun places(@Query("query") query: String): List<NetworkTripPlanPlace>
}
