/*
 * Converts between the app's Coordinate and Google Maps' LatLng, keeping latitude and longitude in
 * the same order.
 */
package mapper

import app.meep.domain.models.coordinate.Coordinate
import com.google.android.gms.maps.model.LatLng

fun Coordinate.toLatLng(): LatLng = LatLng(lat, lon)

fun LatLng.toCoordinate(): Coordinate = Coordinate(latitude, longitude)
