package app.common

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.common.main.MainActivity
import app.meep.domain.models.coordinate.Coordinate
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import zone.ZoneRepository

/**
 * Points the app at [backend] and signs the seed's user in; with [at], the device is there, and the home, opened
 * until it has found the user's zone and then closed, finds the zone as the program does.
 */
fun signIn(backend: BackendStandIn, at: Coordinate? = null) {
    val koin = GlobalContext.get()
    koin.get<AppSettings>().setBaseUrl(backend.baseUrl)
    runBlocking { koin.get<AuthRepository>().login("traveller@example.com", "Secret123") }
    if (at == null) return
    locateDevice(at)
    val home = Robolectric.buildActivity(MainActivity::class.java).setup()
    OnScreen.await { koin.get<ZoneRepository>().currentZone != null }
    home.pause().stop().destroy()
}

/** Gives the device its location [at], with the permission to read it. */
fun locateDevice(at: Coordinate) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = shadowOf(app.getSystemService(LocationManager::class.java))
    manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    manager.simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply {
            latitude = at.lat
            longitude = at.lon
            time = System.currentTimeMillis()
        },
    )
}
