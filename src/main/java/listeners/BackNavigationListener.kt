package listeners

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Leaves [fragment]: a dialog closes, another fragment goes back as the back button does. */
class BackNavigationListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment is DialogFragment) fragment.dismiss()
        else fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
