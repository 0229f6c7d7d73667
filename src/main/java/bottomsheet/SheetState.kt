package bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The states of a bottom sheet, by [BottomSheetBehavior]'s values. */
enum class SheetState(val behaviorState: Int) {
    DRAGGING(BottomSheetBehavior.STATE_DRAGGING),
    SETTLING(BottomSheetBehavior.STATE_SETTLING),
    EXPANDED(BottomSheetBehavior.STATE_EXPANDED),
    COLLAPSED(BottomSheetBehavior.STATE_COLLAPSED),
    HIDDEN(BottomSheetBehavior.STATE_HIDDEN),
    HALF_EXPANDED(BottomSheetBehavior.STATE_HALF_EXPANDED);

    companion object {
        fun of(behaviorState: Int): SheetState? = values().firstOrNull { it.behaviorState == behaviorState }
    }
}

/** Passes each new state of the sheet on to [onState]. */
class SheetStateCallback(private val onState: (SheetState?) -> Unit) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) = onState(SheetState.of(newState))

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
