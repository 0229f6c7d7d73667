package base

import androidx.fragment.app.Fragment

/** A fragment shown in a bottom sheet, which tells the sheet how to sit. */
abstract class BottomSheetContentFragment : Fragment() {
    /** The height in pixels the collapsed sheet shows of this fragment. */
    abstract fun bottomSheetOffset(): Int

    abstract fun halfExpandedRatio(): Float

    /** The sheet's top offset in pixels when expanded. */
    abstract fun expandedOffset(): Int
}
