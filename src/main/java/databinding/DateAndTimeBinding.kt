package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Typed handles to view_date_and_time; DateAndTimeView looks the views up itself. */
class DateAndTimeBinding(
    private val rootView: LinearLayout,
    val separator: View,
    val textViewDate: TextView,
    val textViewHour: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
