/*
 * Exercises ZoneViewModel's bicycle booking against the backend. Stations are fetched through
 * MapResourcesRepository for a box over the city. Selecting a station makes the view model load
 * its zone state, and each book call emits one SharingEffect on commands, which the test takes
 * with first(). One test runs the whole sequence, so backend changes from an earlier booking carry
 * into the later steps. The @Before hook signs in near the stations.
 */
package kd

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.signIn
import app.meep.data.resources.MapResourcesRepository
import app.meep.domain.common.state.Resource
import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.geometry.CoordinateBounds
import backend.BackendStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import zone.CompanyZoneState
import zone.Loaded
import zone.SharingEffect
import zone.ZoneViewModel

/** A bicycle station's sheet: the estimate from the zone's fare, and booking with and without a payment method. */
@RunWith(AndroidJUnit4::class)
class BicycleSharingTest {
    private val backend = BackendStandIn()
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() {
        signIn(backend, at = Coordinate(35.17, 33.37))
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * Asks for the resources inside the bounding box with the arguments 15f and an empty set, then
     * keeps the bicycle station with this id. single throws if none or several match, and the cast
     * throws if the result is not a success.
     */
    private fun station(id: String) = runBlocking {
        val city = CoordinateBounds(Coordinate(35.14, 33.355), Coordinate(35.19, 33.415))
        val resources = (koin.get<MapResourcesRepository>().getResources(city, 15f, emptySet()) as Resource.Success).data
        resources.resources.filterIsInstance<MeepResource.Item.Single.VehicleSharing.BicycleSharing>().single { it.id == id }
    }

    /**
     * Selects the station, then suspends on the state flow until its zone part is no longer
     * Loading. The cast to Loaded fails the test if loading ended any other way.
     */
    private fun ZoneViewModel.loaded(station: MeepResource.Item.Single.VehicleSharing.BicycleSharing) = runBlocking {
        onSharingSelected(station)
        state.first { it.pelviNexState !is CompanyZoneState.Loading }.pelviNexState as Loaded
    }

    @Test
    fun aStationsBicycleIsBookedWithAPaymentMethodOnly() = runBlocking {
        val viewModel = koin.get<ZoneViewModel>()
        val square = station("B1")
        assertEquals(listOf("BK-101", "EB-201"), square.resources.map { it.licencePlate })
        assertEquals(0.5, viewModel.loaded(square).estimation.fare!!.price.quantity, 0.001)

        // An empty payment method id is answered with PaymentMethodNotFound instead of a booking.
        viewModel.book(square, "")
        assertEquals(SharingEffect.PaymentMethodNotFound, viewModel.commands.first())

        viewModel.book(square, "pm-visa")
        val reserve = (viewModel.commands.first() as SharingEffect.Booked).reserve
        assertEquals(true, reserve.confirmed)
        // Reads the B1 station's availableResources straight from the backend's data after the
        // confirmed booking.
        assertEquals(4, backend.data.getValue("mapResources").single { it["id"] == "B1" }["availableResources"])

        val gate = station("B2")
        assertEquals(15, gate.resources.single().batteryLevel)
        viewModel.loaded(gate)
        viewModel.book(gate, "pm-visa")
        viewModel.commands.first() as SharingEffect.Booked
        // B2 holds a single bicycle (see the single() above), and the first booking took it. This
        // second booking must therefore fail with the Api error code NOT_AVAILABLE.
        viewModel.book(gate, "pm-visa")
        assertEquals("NOT_AVAILABLE", ((viewModel.commands.first() as SharingEffect.Failed).error as app.meep.domain.common.state.Error.Api).code)
    }
}
