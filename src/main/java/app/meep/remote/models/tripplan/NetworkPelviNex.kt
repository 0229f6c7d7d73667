package app.meep.remote.models.tripplan

import app.meep.domain.models.HexColor
import app.meep.remote.models.NetworkIcon
import app.meep.remote.models.pelvinex.NetworkOperationArea

/**
 * Zone settings as received. Nullable fields may be absent, so consumers need their own defaults.
 * activeAndroid is nullable while active is not, so they cannot be read interchangeably without a
 * fallback.
 */
data class NetworkPelviNex(
    val id: String,
    val transportMode: String,
    val name: String,
    val description: String?,
    val active: Boolean,
    val activeAndroid: Boolean?,
    val planSearchActive: Boolean,
    val faresEstimationActive: Boolean,
    val bookingActive: Boolean,
    val markerFontColor: HexColor?,
    val clusterFontColor: HexColor?,
    val clusterColor: HexColor?,
    val bookingPhone: String?,
    val maxReserveSecondsAfterTripStart: Int?,
    val resourceImageBaseUrl: String,
    val transportFilterCat: String,
    val transportCategory: String,
    val icons: List<NetworkIcon>?,
    val androidMarketUri: String?,
    val androidPackage: String?,
    val androidOpenAppUri: String?,
    val operationAreas: List<NetworkOperationArea>?,
    val validForDisabledPassengers: Boolean?,
    val maxPassengers: Int?,
    val babyStroller: Boolean?,
    val extraInformation: NetworkExtraInformation?
)
