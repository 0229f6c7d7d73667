package app.meep.data.resources

import app.meep.remote.models.NetworkMeepResource
import app.meep.remote.models.NetworkPlace
import app.meep.remote.models.tripplan.NetworkPelviNex
import app.meep.remote.models.zone.NetworkZone
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend's map endpoints: the resources in a box, the company zones they belong to, the zone
 * at a point and the address of a point.
 */
internal interface MapService {
    /** The resources of the company zones [pelviNexIds] between the two corners; clustered at low [zoom]. */
    @GET("resources")
    suspend fun getResources(
        @Query("lowerLeftLat") lowerLeftLat: Double,
        @Query("lowerLeftLon") lowerLeftLon: Double,
        @Query("upperRightLat") upperRightLat: Double,
        @Query("upperRightLon") upperRightLon: Double,
        @Query("zoom") zoom: Float,
        @Query("pelviNexIds") pelviNexIds: String,
    ): List<NetworkMeepResource>

    @GET("pelvinexes")
    suspend fun getPelviNexes(): List<NetworkPelviNex>

    @GET("zones/at")
    suspend fun getZoneAt(@Query("lat") lat: Double, @Query("lon") lon: Double): NetworkZone

    @GET("geocode/reverse")
    suspend fun reverseGeocode(@Query("lat") lat: Double, @Query("lon") lon: Double): NetworkPlace
}
