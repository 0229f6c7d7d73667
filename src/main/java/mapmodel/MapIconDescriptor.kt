package mapmodel

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** The icon as Google's map draws it; only valid once the map is ready. */
fun MapIcon.toBitmapDescriptor(): BitmapDescriptor = when (this) {
    is MapIcon.Resource -> BitmapDescriptorFactory.fromResource(id)
    is MapIcon.Image -> BitmapDescriptorFactory.fromBitmap(bitmap)
}
