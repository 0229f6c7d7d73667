package source

import app.meep.remote.models.bus.NetworkBus
import retrofit2.http.GET
import retrofit2.http.Query

/** The backend's live-buses feed. */
interface BusesService {
    /**
     * The buses of the routes that serve [stopIds] or are in [routeIds] (comma-separated), within
     * [bounds] ("swLat,swLon,neLat,neLon").
     */
    @GET("buses")
    suspend fun getBuses(
        @Query("stopIds") stopIds: String?,
        @Query("routeIds") routeIds: String?,
        @Query("bounds") bounds: String,
    ): List<NetworkBus>
}
