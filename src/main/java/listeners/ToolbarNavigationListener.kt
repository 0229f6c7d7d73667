package listeners

import android.view.View
import androidx.fragment.app.DialogFragment

/** The toolbar's navigation button closes [fragment]. */
class ToolbarNavigationListener(private val fragment: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.dismiss()
}
