package appconfig

import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.pelviNex.PelviNexId
import journey.JourneyLeg
import rating.RateAppAction
import theme.Theme

/**
 * Settings of one app flavour: its identity, backend, map start and enabled features. Each flavour
 * supplies an object that overrides every member.
 */
abstract class Config {
    abstract val clientGuid: String
    abstract val packageName: String

    /** Root address of the app's HTTP API. */
    abstract val baseUrl: String
    abstract val appName: String
    abstract val supportedLocales: List<JourneyLeg>
    abstract val isLoggingEnabled: Boolean
    abstract val versionName: String
    abstract val retryCount: Int
    abstract val timeoutSeconds: Int
    abstract val versionCode: Int

    /** Where the map starts, at [mapZoom]. */
    abstract val defaultCoordinate: Coordinate
    abstract val mapZoom: Float
    abstract val defaultTheme: Theme

    /** What rating the app does. */
    abstract val rateAppAction: RateAppAction
    abstract val enableLocation: Boolean
    abstract val enableTickets: Boolean
    abstract val enableRewards: Boolean
    abstract val defaultPelviNexId: PelviNexId
    abstract val minimumZoom: Float
    abstract val isSearchEnabled: Boolean

    /** Distance range, in kilometres, that searches accept. */
    abstract val minDistance: Double
    abstract val maxDistance: Double
}
