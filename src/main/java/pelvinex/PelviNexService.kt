package pelvinex

import app.meep.remote.models.NetworkMeepResource
import app.meep.remote.models.tripplan.NetworkPelviNex
import retrofit2.http.GET
import retrofit2.http.Path

/** The backend's company zones and what each of them has on the street. */
internal interface PelviNexService {
    @GET("pelvinexes")
    suspend fun getPelviNexes(): List<NetworkPelviNex>

    /** Every resource (station, vehicle, stop, ...) of the company zone [id]. */
    @GET("pelvinexes/{id}/resources")
    suspend fun getResources(@Path("id") id: String): List<NetworkMeepResource>
}
