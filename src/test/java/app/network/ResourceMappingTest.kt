/*
 * Tests the rules that turn a backend resource into a MeepResource, parsing JSON through the app's
 * Moshi instance. zone builds a zone of a given transport mode, and map parses a resource at fixed
 * coordinates, with any extra JSON fields, and maps it against that zone. The tests check that a
 * cluster count wins over the mode and that bicycle sharing gets its own type. Unknown lock types
 * become UNKNOWN, and an unmatched mode gives Unknown and writes a warning to the global logger,
 * which is reset after each test.
 */
package app.network

import app.meep.domain.models.MeepResource
import app.meep.domain.models.realtime.LockType
import app.meep.remote.models.NetworkMeepResource
import app.meep.remote.models.tripplan.NetworkPelviNex
import app.meep.remote.models.tripplan.toPelviNex
import app.network.mapping.toLockType
import app.network.mapping.toMeepResource
import geo.PolyUtil
import logging.Logger
import logging.LoggerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import resourcemapping.ResourceMappingContext

/** The map-resource mapping rules, from the backend's JSON through the app's Moshi. */
class ResourceMappingTest {
    private val moshi = RetrofitFactory.createMoshi(null)
    /**
     * Collects what the logger in the third test receives as warnings or errors.
     */
    private val warnings = mutableListOf<String>()

    @After
    fun dropLogger() {
        // LoggerHolder is global; resetting it stops one test's logger from reaching the next.
        LoggerHolder.logger = null
    }

    /**
     * The mode is put into the JSON as given; the other fields are the ones the adapter parses.
     */
    private fun zone(mode: String) = moshi.adapter(NetworkPelviNex::class.java).fromJson(
        """{"id":"z","transportMode":"$mode","name":"Zone","active":true,"planSearchActive":true,
        "faresEstimationActive":false,"bookingActive":false,"resourceImageBaseUrl":"",
        "transportFilterCat":"TRANSIT","transportCategory":"TRANSIT"}""",
    )!!.toPelviNex(PolyUtil())

    /**
     * extra is pasted into the JSON object, so it must start with a comma.
     */
    private fun map(mode: String, extra: String = ""): MeepResource =
        moshi.adapter(NetworkMeepResource::class.java)
            .fromJson("""{"id":"r1","pelviNexId":"z","x":33.36,"y":35.17$extra}""")!!
            .toMeepResource(zone(mode), ResourceMappingContext(emptyList()))

    @Test
    fun aClusterWinsOverEveryMode() {
        // BUS alone maps to Transit, as the last line shows; adding clusterPointCount gives a
        // Cluster.
        val cluster = map("BUS", ""","clusterPointCount":12""")
        assertTrue(cluster is MeepResource.Cluster)
        // The position's latitude is the JSON y value, 35.17, compared exactly.
        assertEquals(35.17, (cluster as MeepResource.Cluster).position.lat, 0.0)
        assertTrue(map("BUS") is MeepResource.Item.Single.Transit)
    }

    @Test
    fun bicycleSharingComesBeforeOtherSharing() {
        assertTrue(map("BICYCLE_SHARING") is MeepResource.Item.Single.VehicleSharing.BicycleSharing)
        val car = map("CAR_SHARING", ""","lockTypes":["FRAME_LOCK","GLUE"]""")
        assertTrue(car is MeepResource.Item.Single.VehicleSharing.Sharing)
        // GLUE is no known lock type and maps to UNKNOWN in place; the list keeps its order.
        assertEquals(
            listOf(LockType.FRAME_LOCK, LockType.UNKNOWN),
            (car as MeepResource.Item.Single.VehicleSharing.Sharing).lockTypes,
        )
    }

    @Test
    fun anUnmatchedResourceBecomesUnknownWithAWarning() {
        LoggerHolder.logger = object : Logger {
            override fun log(message: String) {}
            override fun verbose(message: String) {}
            override fun debug(message: String) {}
            override fun info(message: String) {}
            override fun warning(message: String) { warnings += message }
            override fun error(message: String) { warnings += message }
            override fun logException(throwable: Throwable) {}
        }
        // WALK matches no rule.
        assertTrue(map("WALK") is MeepResource.Item.Single.Unknown)
        assertTrue(warnings.isNotEmpty())
        assertEquals(LockType.UNKNOWN, "SOMETHING".toLockType())
    }
}
