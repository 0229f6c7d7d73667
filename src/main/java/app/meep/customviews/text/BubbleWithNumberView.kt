/*
 * A bubble that inflates its own layout, reads its first count from XML attributes, and shows that
 * count as text over a tinted circle.
 */
package app.meep.customviews.text

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.meep.customviews.R
import colors.resolveAttrColor
import colors.tintColor

class BubbleWithNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    private val circle: ImageView by lazy { findViewById<ImageView>(R.id.circle)!! }
    private val numberTv: TextView by lazy { findViewById<TextView>(R.id.number_tv)!! }

    init {
        inflate(context, R.layout.view_notification_bubble, this)

        context.obtainStyledAttributes(attrs, R.styleable.BubbleWithNumberView, 0, 0)
            .apply {
                // With no count attribute, the default of 0 is passed, and setCount ignores it, so
                // the text from the layout stays.
                setCount(getInt(R.styleable.BubbleWithNumberView_count, 0))

                circle.setColorFilter(this@BubbleWithNumberView.tintColor())
                numberTv.setTextColor(context.resolveAttrColor(app.meep.common.R.attr.colorOnInfo))

                recycle()
            }
    }

    fun setCount(count: Int) {
        // A count of zero or below leaves the old text in place: setCount(3) followed by
        // setCount(0) still shows 3.
        if (count > 0) numberTv.text = count.toString()
    }
}
