/*
 * Shows one Date as separate date and time texts, with a separator whose visibility follows
 * Utils.isValid on the assigned date. The layout is inflated and its three children are looked up
 * by hand at construction. Each later assignment to date updates both texts.
 */
package app.meep.customviews.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.meep.customviews.R
import databinding.DateAndTimeBinding
import utils.Utils
import java.util.Date

class DateAndTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {
    private val binding = run {
        // Inflated without attaching, so the returned view is the layout root, which is then added
        // as the only child of this LinearLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_date_and_time, this, false)
        addView(view)
        val separator = ViewBindings.findChildViewById<View>(view, R.id.separator)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.separator)
            )
        val textViewDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textViewDate)
            )
        val textViewHour = ViewBindings.findChildViewById<TextView>(view, R.id.textViewHour)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textViewHour)
            )
        // A missing child id throws during construction, so the layout file and these ids must
        // stay in step.
        DateAndTimeBinding(view as LinearLayout, separator, textViewDate, textViewHour)
    }

    //region getter setter
    var date: Date? = null
        set(value) {
            field = value
            binding.separator.visibility = if (Utils.isValid(date)) View.VISIBLE else View.GONE
            // On a null date, both texts are left as they were.
            value?.let {
                binding.textViewDate.text = Utils.formatDate(it)
                binding.textViewHour.text = Utils.formatTime(it)
            }
        }
    //endregion

    //region init
    init {
        // Sample values so the layout editor preview shows filled text.
        if (isInEditMode) {
            binding.textViewDate.text = "01/04/2020"
            binding.textViewHour.text = "8:31"
        }
    }
    //endregion
}
