/*
 * Stands for the Places SDK's Autocomplete (see com.google.android.libraries.places.api.Places):
 * the intent that opens the search screen, and what it hands back.
 */
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    internal const val EXTRA_PLACE = "places.place"
    internal const val EXTRA_STATUS = "places.status"

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
    }

    /** The place picked; throws IllegalArgumentException when the intent holds none. */
    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place =
        requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_PLACE, Place::class.java)) { "No place in the intent" }

    @JvmStatic
    fun getStatusFromIntent(intent: Intent): Status = Status(
        intent.getIntExtra(EXTRA_STATUS, 0),
        intent.getStringExtra(EXTRA_STATUS + ".message"),
    )
}
