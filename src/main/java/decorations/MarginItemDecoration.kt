package decorations

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * The platform's divider line between items, inset [startMargin] and [endMargin] pixels from the
 * list's sides, with [space] pixels more below each item.
 */
class MarginItemDecoration(
    context: Context,
    orientation: Int,
    startMargin: Int,
    endMargin: Int,
    private val space: Int,
) : DividerItemDecoration(context, orientation) {

    init {
        drawable?.let { setDrawable(InsetDrawable(it, startMargin, 0, endMargin, 0)) }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom += space
    }
}
