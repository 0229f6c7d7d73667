package bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Passes each new state of a bottom sheet ([BottomSheetBehavior]'s values) on to [onState]. */
class BottomSheetCallbackAdapter(private val onState: (Int) -> Unit) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) = onState(newState)

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
