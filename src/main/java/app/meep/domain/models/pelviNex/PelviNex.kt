package app.meep.domain.models.pelviNex

import app.meep.domain.models.HexColor
import app.meep.domain.models.Icon
import java.io.Serializable

/**
 * A company zone: one transport operator in one area, with its settings and map colours.
 */
data class PelviNex(
    val id: String,
    val transportMode: TransportMode,
    val name: String,
    val description: String,
    val active: Boolean,
    val planSearchActive: Boolean,
    val faresEstimationActive: Boolean,
    val bookingActive: Boolean,
    val markerFontColor: HexColor,
    val clusterColor: HexColor,
    val clusterFontColor: HexColor,
    val bookingPhone: String,
    val maxReserveSecondsAfterTripStart: Int?,
    val resourceImageBaseUrl: String,
    val transportFilterCategory: TransportFilterCategory,
    val transportCategory: TransportCategory,
    val icons: List<Icon>,
    override val androidMarketUri: String?,
    override val androidPackage: String?,
    override val androidOpenAppUri: String?,
    val operationAreas: List<OperationArea>,
    val validForDisabledPassengers: Boolean,
    val maxPassengers: Int,
    val babyStroller: Boolean,
    val extraInformation: CompanyExtraInformation?,
    val serviceType: ServiceType = ServiceType.Unknown,
    val features: List<CzFeature> = emptyList(),
    /** The amount the zone asks to authorize before a trip is paid; null when it asks for none. */
    val minimumAmountToAuthorize: Double? = null,
) : Serializable, ThirdPartyAppPackageInfo {
    fun hasFeature(feature: CzFeature): Boolean = feature in features
}
