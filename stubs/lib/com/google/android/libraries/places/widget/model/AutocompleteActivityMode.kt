/* Stands for the Places SDK's Autocomplete screen modes (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
