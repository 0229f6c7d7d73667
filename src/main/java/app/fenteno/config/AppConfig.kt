/*
 * Sets the app-wide settings by overriding Config's values with constants: identity and endpoint
 * strings, version numbers, logging, retry and timeout settings, the default map position and
 * zoom, the theme, feature switches, a PelviNex id and a distance range. AppModule hands this
 * object out as its config. The values are set once, on first use, and rateAppAction holds the
 * StoreLinkAction created at that time.
 */
package app.fenteno.config

import app.meep.domain.models.pelviNex.PelviNexId
import app.meep.domain.models.coordinate.Coordinate
import appconfig.Config
import journey.JourneyLeg
import rating.RateAppAction
import theme.Theme

internal object AppConfig : Config() {
    override val clientGuid = "00000000-0000-0000-0000-000000000000"
    override val packageName = "com.example.transit"
    override val baseUrl = "https://api.transit.example/"
    override val appName: String = "Transit"
    override val supportedLocales = listOf<JourneyLeg>(
        JourneyLeg.Step.Origin,
        JourneyLeg.Step.Transfer,
        JourneyLeg.Step.Destination,
    )
    override val isLoggingEnabled = true
    override val versionName = "2.0.50.release"
    override val retryCount = 0
    override val timeoutSeconds: Int = 900
    override val versionCode = 30182
    override val defaultCoordinate: Coordinate = Coordinate(35.18489, 33.3591193)
    override val mapZoom: Float = 8f
    override val defaultTheme: Theme = Theme.Net
    override val rateAppAction: RateAppAction = StoreLinkAction()
    override val enableLocation = true
    override val enableTickets = true
    override val enableRewards = true
    override val defaultPelviNexId: PelviNexId = PelviNexId("1112")
    override val minimumZoom = 2f
    override val isSearchEnabled = true
    override val minDistance = 0.1
    /**
     * With Double.MAX_VALUE as its upper end, the distance range set here starts at 0.1 and has no
     * finite upper limit.
     */
    override val maxDistance = Double.MAX_VALUE
}
