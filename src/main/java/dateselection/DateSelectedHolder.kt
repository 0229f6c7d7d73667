/*
 * Writes a travel time choice into a TextView as a "now" string, or as a depart-at or arrive-by
 * string with the time formatted in.
 */
package dateselection

import android.widget.TextView
import app.meep.customviews.R
import utils.Utils
import java.io.Serializable

/** Keeps the [DateSelected] a date selector shows in [view], and writes it there. */
class DateSelectedHolder(val view: TextView) : Serializable {
    var dateSelected: DateSelected = DateSelected.Now

    /**
     * Only writes the text; dateSelected keeps its value, which starts as Now and must be set
     * apart.
     */
    fun bind(value: DateSelected) {
        val context = view.context
        view.text = when (value) {
            DateSelected.Now -> context.getString(R.string.date_selected_now)
            is DateSelected.DepartAt -> context.getString(R.string.date_selected_depart_at, Utils.formatTime(value.date))
            is DateSelected.ArriveBy -> context.getString(R.string.date_selected_arrive_by, Utils.formatTime(value.date))
        }
    }
}
