/*
 * Mirrors a charging service payload as nested nullable data classes: service, stations,
 * per-station services, then plugs, each level with its own status string. @Keep stops code
 * shrinking from removing or renaming these classes.
 */
package app.meep.remote.models.plug

import androidx.annotation.Keep
import app.meep.remote.models.NetworkFarePrice

@Keep
data class NetworkPlugService(
    val fastCharger: Boolean?,
    val plugTypes: List<String>?,
    val stations: List<NetworkStation>?,
    val status: String?,
    val vehicleTypes: List<String>?,
    val ptp: Boolean?,
    val publicPlace: Boolean?,
    val user: Boolean?
) {

    @Keep
    data class NetworkStation(
        val id: String?,
        val name: String?,
        val services: List<NetworkService>?,
        val status: String?
    ) {
        @Keep
        data class NetworkService(
            val id: String?,
            val name: String?,
            val plugs: List<NetworkPlug>?,
            val status: String?
        ) {
            /**
             * power is the only non-nullable field in the whole tree.
             */
            @Keep
            data class NetworkPlug(
                val name: String?,
                val plugFormat: String?,
                val plugType: String?,
                val power: Double,
                val status: String?,
                val price: NetworkFarePrice?
            )
        }
    }
}
