/*
 * Reserves space in getItemOffsets and paints it in onDraw; both use the same header test (view
 * type 0), so the bands drawn match the gaps left.
 */
package searchresults

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a results list: a [dividerHeight] line of [dividerColor] under each result and
 * [headerSpacing] of [backgroundColor] above each header but the first.
 */
class ResultsItemDecoration(
    @ColorInt dividerColor: Int,
    @ColorInt backgroundColor: Int,
    private val dividerHeight: Int,
    private val headerSpacing: Int,
) : RecyclerView.ItemDecoration() {
    private val divider = Paint().apply { color = dividerColor }
    private val background = Paint().apply { color = backgroundColor }

    private fun isHeader(parent: RecyclerView, view: View) =
        parent.getChildViewHolder(view).itemViewType == 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (isHeader(parent, view)) {
            // The first header, at adapter position 0, gets no gap at the top of the list.
            if (position > 0) outRect.top = headerSpacing
        } else {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are drawn, so the bands follow the rows on screen as they scroll.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isHeader(parent, child)) {
                // Fills the band between the header's top and headerSpacing above it, which
                // getItemOffsets left empty.
                canvas.drawRect(0f, (child.top - headerSpacing).toFloat(), parent.width.toFloat(), child.top.toFloat(), background)
            } else {
                // Fills the dividerHeight band directly under each result.
                canvas.drawRect(0f, child.bottom.toFloat(), parent.width.toFloat(), (child.bottom + dividerHeight).toFloat(), divider)
            }
        }
    }
}
