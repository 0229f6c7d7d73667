package app.booking.flow

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.OnScreen
import app.common.signIn
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** The booking search's start from the user's position: the address there becomes the trip's origin. */
@RunWith(AndroidJUnit4::class)
class SearchOriginTest {
    private val backend = BackendStandIn()

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    @Test
    fun takesTheAddressAtTheUsersPositionAsOrigin() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        signIn(backend)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = 35.1642
                    longitude = 33.3641
                    time = System.currentTimeMillis()
                },
            )
        }
        val viewModel = GlobalContext.get().get<SearchViewModel>()
        runBlocking { viewModel.fetchCoordinateCoroutine() }
        OnScreen.await {
            (viewModel.currentState as? MapUiState.SelectedPlaceMapState)?.place?.address == "Makarios Avenue 5, Nicosia"
        }
    }
}
