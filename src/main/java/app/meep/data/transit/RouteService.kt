package app.meep.data.transit

import app.meep.remote.models.stop.NetworkLinePattern
import retrofit2.http.GET
import retrofit2.http.Path

/** The backend's route endpoints: the patterns of a route, with their stops and shapes. */
internal interface RouteService {
    @GET("routes/{routeId}/patterns")
    suspend fun getPatterns(@Path("routeId") routeId: String): List<NetworkLinePattern>
}
