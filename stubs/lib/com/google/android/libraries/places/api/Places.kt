/*
 * Stands for Google Places (com.google.android.libraries.places:places), whose served 6.x needs
 * androidx versions that are not served here. Only the members the app calls: initialising the
 * SDK, and the Autocomplete screen (see AutocompleteActivity), which here searches the places of
 * [searchUrl] (the app points it at its backend's place search) instead of Google's.
 */
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    private var apiKey: String? = null

    /** Where the Autocomplete screen searches: `GET <searchUrl>?query=` answering `[{name, lat, lon}]`. */
    @Volatile
    var searchUrl: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = apiKey != null
}
