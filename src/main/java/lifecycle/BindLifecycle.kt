package lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.setViewTreeLifecycleOwner

/** Ties the fragment's view tree to the view's own lifecycle, so views inside it follow the view, not the fragment. */
fun Fragment.bindLifecycle() {
    requireView().setViewTreeLifecycleOwner(viewLifecycleOwner)
}
