package databinding

import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Typed handles to view_date_selector_button; DateSelectorButton looks the button up itself. */
class DateSelectorButtonBinding(
    private val rootView: LinearLayout,
    val button: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
