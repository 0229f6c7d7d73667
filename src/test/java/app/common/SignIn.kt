package app.common

import app.auth.AuthRepository
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import settings.AppSettings
import zones.ZoneSource

/** Points the app at [backend] and signs the seed's user in; with [at], the user is in the zone there. */
fun signIn(backend: BackendStandIn, at: Coordinate? = null) {
    val koin = GlobalContext.get()
    koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
    runBlocking {
        koin.get<AuthRepository>().login("traveller@example.com", "Secret123")
        at?.let { koin.get<ZoneSource>().findAt(it) }
    }
}
