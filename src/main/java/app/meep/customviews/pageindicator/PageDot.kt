/*
 * Draws one round dot of fixed size whose colour follows the view's selected state, and redraws
 * whenever that state is set.
 */
package app.meep.customviews.pageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import colors.ColorUtils

/** One dot of a [PageIndicatorView]: filled with the accent colour when selected, muted otherwise. */
class PageDot(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 8dp converted to pixels and truncated to an Int; for example, a density of 2.75 gives 22.
     */
    private val size = (8 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores both measure specs. The view is twice as wide as it is tall, so the centred
        // circle leaves half its height free on each side.
        setMeasuredDimension(size * 2, size)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The colour is chosen in onDraw, so a redraw is requested every time the state is set.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = if (isSelected) ColorUtils.getAccentColor(this) else ColorUtils.getNeutralBackgroundColor(this)
        canvas.drawCircle(width / 2f, height / 2f, size / 2f, paint)
    }
}
