package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves [left], [top], [bottom] and [right] pixels around each item of a list. */
class SpaceItemDecoration(
    private val left: Int,
    private val top: Int,
    private val bottom: Int,
    private val right: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
