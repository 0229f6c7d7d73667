package app.meep.remote.models.tripplan

import app.meep.domain.models.HexColor
import app.meep.domain.models.pelviNex.CompanyExtraInformation
import app.meep.domain.models.pelviNex.PelviNex
import app.meep.domain.models.pelviNex.TransportCategory
import app.meep.domain.models.pelviNex.TransportFilterCategory
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.remote.models.toIcon
import app.meep.remote.models.pelvinex.toDomain
import je.b_2

fun NetworkPelviNex.toPelviNex(polyUtil: b_2): PelviNex {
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
                // If either field is missing, extraInformation is null rather than partly filled.
                null
            }
        }
    // Missing optional fields get defaults so the domain values are never null: empty text, white
    // marker colours, black cluster font, false flags, one passenger and empty lists.
    return PelviNex(
        id = this.id,
        transportMode = transportMode,
        displayName = this.name,
        displayDescription = this.description ?: "",
        isActive = this.active,
        isPlanSearchActive = this.planSearchActive,
        isFaresEstimationActive = this.faresEstimationActive,
        isBookingActive = this.bookingActive,
        markerFontColor = this.markerFontColor ?: HexColor("FFFFFF"),
        markerBackgroundColor = this.clusterColor ?: HexColor("FFFFFF"),
        clusterFontColor = this.clusterFontColor ?: HexColor("000000"),
        bookingPhone = this.bookingPhone ?: "",
        maxReserveSecondsAfterTrip = this.maxReserveSecondsAfterTripStart,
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
        extraInformation = domainExtraInformation
    )
}
