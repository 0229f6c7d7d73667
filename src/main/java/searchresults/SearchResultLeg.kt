package searchresults

import app.meep.common.models.transport.TransitRouteUI
import app.meep.domain.models.Fare
import app.meep.domain.models.pelviNex.TransportMode
import app.meep.domain.models.promotions.PromotionDiscount

/** One leg of a [SearchResult], as the legs strip draws it. */
sealed class SearchResultLeg {
    abstract val transportMode: TransportMode

    /** A walk of [duration] minutes; 0 draws the plain walking icon. */
    data class Walking(val duration: Int) : SearchResultLeg() {
        override val transportMode get() = TransportMode.Walk
    }

    data class Transit(val transitRoute: TransitRouteUI, val fare: Fare?) : SearchResultLeg() {
        override val transportMode get() = transitRoute.transportMode

        fun discount(): PromotionDiscount? = fare?.promotion
    }

    data object Car : SearchResultLeg() {
        override val transportMode get() = TransportMode.Car
    }

    /** Any other mode, drawn with the provider's icon at [iconUrl]. */
    data class Other(override val transportMode: TransportMode, val iconUrl: String, val fare: Fare?) : SearchResultLeg() {
        fun discount(): PromotionDiscount? = fare?.promotion
    }

    /** A leg that can't be drawn; the strip refuses it. */
    data object Invalid : SearchResultLeg() {
        override val transportMode get() = TransportMode.Unknown
    }
}
