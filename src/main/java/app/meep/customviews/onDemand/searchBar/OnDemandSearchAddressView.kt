/*
 * Shows one labelled address row: a title and colour read from XML attributes, plus an address
 * text that callers replace through setAddress.
 */
package app.meep.customviews.onDemand.searchBar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.meep.customviews.R

internal class OnDemandSearchAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Resolved on first use, which is safe here because init inflates the layout before any
     * access; the !! throws if the layout lacks the id.
     */
    private val title by lazy { findViewById<TextView>(R.id.title)!! }
    private val address by lazy { findViewById<TextView>(R.id.address)!! }
    private val edit by lazy { findViewById<ImageView>(R.id.edit)!! }

    init {
        inflate(context, R.layout.view_on_demand_search_address, this)
        // The title is set only when the attribute exists, and the styled attributes are recycled
        // once read.
        context.obtainStyledAttributes(attrs, R.styleable.OnDemandSearchAddressView, 0, 0).run {
            getString(R.styleable.OnDemandSearchAddressView_title)
                ?.let { title.text = it }

            // When no colour attribute is given, 0 is applied to both the title text and the edit
            // icon.
            getColor(R.styleable.OnDemandSearchAddressView_color, 0)
                .let {
                    title.setTextColor(it)
                    edit.setColorFilter(it)
                }
            recycle()
        }
    }

    fun setAddress(newAddress: String) {
        address.text = newAddress
    }
}
