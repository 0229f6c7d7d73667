package app.navigation.screens

import app.meep.domain.models.MeepResource
import app.meep.domain.models.coordinate.Coordinate
import app.meep.domain.models.PriceByInterval

// What the resource sheets hand back to the home: each is one way out of a sheet.

/** Opens another resource of the sheet (a group's member, a stop's line). */
fun interface ResourceSelectHandler {
    operator fun invoke(resource: MeepResource.Item)
}

/** Follows the reserve with this token once it is made. */
fun interface UnlockHandler {
    operator fun invoke(token: String)
}

/** Opens the payment methods, to add one. */
fun interface LockHandler {
    operator fun invoke()
}

/** Shows the price list of the company zone [zoneName]. */
fun interface ReserveHandler {
    operator fun invoke(zoneName: String, prices: List<PriceByInterval>)
}

/** Goes to sign-in. */
fun interface OpenMapHandler {
    operator fun invoke()
}

/** Scans the vehicle's QR code to start riding it, with the reserves made for it so far. */
fun interface VehicleStatusHandler {
    operator fun invoke(plateLength: Int, position: Coordinate, pelviNexId: String, reserves: List<*>)
}

/** Books (buys a ticket for) the resource. */
fun interface BookingHandler {
    operator fun invoke(resource: MeepResource.Item.Single)
}

/** Opens the QR scanner. */
fun interface ScanQrHandler {
    operator fun invoke()
}

/** Cancels the ticket in use. */
fun interface CancelHandler {
    operator fun invoke()
}
