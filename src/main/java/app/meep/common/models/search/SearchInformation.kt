/*
 * Carries a trip search's origin, destination and departure time between Android components,
 * writing each field to a Parcel as a Serializable.
 */
package app.meep.common.models.search

import android.os.Parcel
import android.os.Parcelable
import app.meep.domain.models.Place
import java.time.Instant

data class SearchInformation(
val origin: Place,
val destination: Place,
val departure: Instant
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Fields are written in this order and read back in the same order below, so reordering only
     * one side would swap origin and destination.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeSerializable(origin)
            writeSerializable(destination)
            writeSerializable(departure)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchInformation> {
            // Each cast throws if a field reads back as null.
            override fun createFromParcel(source: Parcel) = SearchInformation(
                origin = source.readSerializable() as Place,
                destination = source.readSerializable() as Place,
                departure = source.readSerializable() as Instant
            )

            override fun newArray(size: Int) = arrayOfNulls<SearchInformation?>(size)
        }
    }
}
