package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items [space] pixels apart (half on each side of each item), and [bottom]
 * pixels apart below.
 */
class SpacingItemDecoration(private val space: Int = 0, private val bottom: Int = space) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space / 2, space / 2, space / 2, bottom / 2)
    }
}
