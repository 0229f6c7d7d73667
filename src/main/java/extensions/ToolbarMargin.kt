package extensions

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import services.ToolbarType

/**
 * Keeps each view this fragment creates below the bar of [type]: its top margin follows the
 * window's status bar inset. Call it before the view exists (from the constructor).
 */
fun Fragment.registerTopMarginForToolbar(type: ToolbarType) {
    viewLifecycleOwnerLiveData.observe(this) { owner ->
        val view = view ?: return@observe
        if (owner == null) return@observe
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val top = when (type) {
                ToolbarType.Default -> insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            (target.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = top
                target.layoutParams = it
            }
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
