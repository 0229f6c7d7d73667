/* Stands for the Places SDK's Place (see com.google.android.libraries.places.api.Places): the fields the app reads. */
package com.google.android.libraries.places.api.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class Place(val name: String?, val address: String?, val latLng: LatLng?) : Parcelable {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}
