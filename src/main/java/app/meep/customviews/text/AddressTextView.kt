/*
 * A text view that puts a map-marker icon at the start edge of its text once, at construction,
 * with 8 dp of padding.
 */
package app.meep.customviews.text

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import com.google.android.material.textview.MaterialTextView
import extensions.dpToPx

class AddressTextView(context: Context, attrs: AttributeSet?) :
    MaterialTextView(context, attrs, 0) {
    init {
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_map_marker, 0,0,0)
        compoundDrawablePadding = dpToPx(8)
    }
}
