/*
 * Wraps one button in a LinearLayout and gives it to a DateSelectedHolder, which keeps the current
 * DateSelected. Assigning dateSelected stores the value and then binds it. Enabled state and click
 * listeners are forwarded inward.
 */
package app.meep.customviews.dateSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.meep.customviews.R
import databinding.DateSelectorButtonBinding
import dateselection.DateSelected
import dateselection.DateSelectedHolder
import java.io.Serializable

class DateSelectorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), Serializable {

    private val binding = run {
        // The two-argument inflate attaches the layout to this view, so the lookup and the binding
        // root both use this.
        LayoutInflater.from(context).inflate(R.layout.view_date_selector_button, this)
        val button = ViewBindings.findChildViewById<Button>(this, R.id.button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.button)
            )
        DateSelectorButtonBinding(this, button)
    }
    /**
     * Must stay declared after binding, because property initializers run in order and this one
     * reads binding.button.
     */
    private val dateSelectedHolder = DateSelectedHolder(binding.button)

    //region getter setter
    var dateSelected: DateSelected
        get() = dateSelectedHolder.dateSelected
        set(value) {
            dateSelectedHolder.dateSelected = value
            dateSelectedHolder.bind(value)
        }
    //endregion

    //region click
    override fun setEnabled(isEnabled: Boolean) {
        super.setEnabled(isEnabled)
        // Disabling a parent does not disable its children, so the button is updated too.
        binding.button.isEnabled = isEnabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is set on the holder's view, not on this layout.
        dateSelectedHolder.view.setOnClickListener(l)
    }

    //endregion
}
