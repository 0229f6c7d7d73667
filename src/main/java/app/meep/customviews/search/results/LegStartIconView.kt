/*
 * Draws a round leg-start marker: a filled outer circle whose color comes from the XML color
 * attribute or from setOutsideColor, with a smaller circle in the default inner color on top. The
 * size comes from the layout params rather than from content, with a 20 px floor.
 */
package app.meep.customviews.search.results

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.meep.customviews.R
import colors.ColorUtils
import kotlin.math.max
import kotlin.math.min

class LegStartIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Not final, because setOutsideColor swaps in a new Paint rather than changing this one.
     */
    private var outsidePaint: Paint

    private val innerPaint = Paint().apply {
        color = ColorUtils.defaultInnerColor(this@LegStartIconView)
    }

    init {
        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.LegStartIconView, defStyle, 0)
        // Falls back to the default outside color when the attribute is absent; the attributes are
        // recycled only after this read.
        val color =
            styledAttributes.getColor(R.styleable.LegStartIconView_color, ColorUtils.defaultOutsideColor(this))
        outsidePaint =
            Paint().apply {
                this.color = color
            }
        styledAttributes.recycle()
    }

    fun setOutsideColor(color: Int) {
        outsidePaint =
            Paint().apply {
                this.color = color
            }

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Both radii scale with width only. For a view 40 px wide, the outer circle has radius 20
        // and the inner one radius 10, both centred at (20, 20). The inner circle is drawn second,
        // so it sits on top.
        canvas.drawCircle(width / 2.0F, height / 2.0F, width / 2.0F, outsidePaint)
        canvas.drawCircle(width / 2.0F, height / 2.0F, width / 4.0F, innerPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minStopNodeSize = 20

        // Takes the smaller layout param, so 24 by 30 gives 24. WRAP_CONTENT and MATCH_PARENT are
        // negative constants, so min goes negative and the 20 px floor applies. resolveSize then
        // lets an exact spec override this size and an at-most spec cap it.
        val stopNodeSize: Int =
            max(min(layoutParams.width, layoutParams.height), minStopNodeSize)
        setMeasuredDimension(
            resolveSize(stopNodeSize, widthMeasureSpec),
            resolveSize(stopNodeSize, heightMeasureSpec)
        )
    }
}
