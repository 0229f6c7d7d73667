/*
 * Converts the network form of a PelviNex into its domain model. NetworkPelviNex mirrors the
 * payload, with many nullable fields. toPelviNex resolves its string codes into domain enums,
 * fills defaults for missing values and converts nested icons and operation areas through their
 * own mappers. The caller must supply a PolyUtil, which is only handed on to the operation area
 * conversion.
 */
package app.meep.remote.models.tripplan

import app.meep.domain.models.HexColor
import app.meep.remote.models.NetworkIcon
import app.meep.remote.models.pelvinex.NetworkOperationArea
import app.meep.domain.models.pelviNex.CompanyExtraInformation
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.CzFeature
import app.meep.domain.models.pelviNex.ServiceType
import app.meep.domain.models.pelviNex.TransportCategory
import app.meep.domain.models.pelviNex.TransportFilterCategory
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.remote.models.toIcon
import app.meep.remote.models.pelvinex.toDomain
import geo.PolyUtil

/**
 * The nullable fields are the ones the mapper below must default. The last three default to null,
 * so an instance can be built without them.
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
    val extraInformation: NetworkExtraInformation?,
    val features: List<String>? = null,
    val minimumAmountToAuthorize: Double? = null,
    val serviceType: String? = null,
)

/**
 * Builds the domain object in a single pass, with no cross-field validation.
 */
fun NetworkPelviNex.toPelviNex(polyUtil: PolyUtil): PelviNex {
    /**
     * These locals shadow the raw string properties of the same names. In the constructor call
     * below, transportMode and transportCategory are therefore the resolved enum values, not the
     * strings.
     */
    val transportMode = TransportMode.find(transportMode)
    val transportCategory = TransportCategory.find(transportCategory)
    val transportFilterCategory = TransportFilterCategory.find(transportFilterCat)
    // Extra information is only mapped when both title and description are present
    val domainExtraInformation =
        extraInformation?.let { info ->
            if (info.title != null && info.description != null) {
                CompanyExtraInformation(
                    title = info.title,
                    url = info.description
                )
            } else {
                // A payload with only one of title or description gives null, just as one with no
                // extra information at all.
                null
            }
        }
    /**
     * Missing values fall back to fixed defaults: an empty description and booking phone, white
     * marker and cluster colours, a black cluster font, empty icon and area lists, false for the
     * accessibility and stroller flags, and one passenger. Features are matched by exact,
     * case-sensitive enum name, and unmatched names are dropped, so null or all-unknown features
     * give an empty list.
     */
    return PelviNex(
        id = this.id,
        transportMode = transportMode,
        name = this.name,
        description = this.description ?: "",
        active = this.active,
        planSearchActive = this.planSearchActive,
        faresEstimationActive = this.faresEstimationActive,
        bookingActive = this.bookingActive,
        markerFontColor = this.markerFontColor ?: HexColor("FFFFFF"),
        clusterColor = this.clusterColor ?: HexColor("FFFFFF"),
        clusterFontColor = this.clusterFontColor ?: HexColor("000000"),
        bookingPhone = this.bookingPhone ?: "",
        maxReserveSecondsAfterTripStart = this.maxReserveSecondsAfterTripStart,
        resourceImageBaseUrl = this.resourceImageBaseUrl,
        transportFilterCategory = transportFilterCategory,
        transportCategory = transportCategory,
        icons = this.icons?.map { it.toIcon() } ?: emptyList(),
        androidMarketUri = this.androidMarketUri,
        androidPackage = this.androidPackage,
        androidOpenAppUri = this.androidOpenAppUri,
        operationAreas = this.operationAreas?.map { it.toDomain(polyUtil = polyUtil) } ?: emptyList(),
        validForDisabledPassengers = this.validForDisabledPassengers ?: false,
        maxPassengers = this.maxPassengers ?: 1,
        babyStroller  = this.babyStroller ?: false,
        extraInformation = domainExtraInformation,
        features = features.orEmpty().mapNotNull { name -> CzFeature.entries.firstOrNull { it.name == name } },
        minimumAmountToAuthorize = minimumAmountToAuthorize,
        serviceType = ServiceType.find(serviceType),
    )
}
