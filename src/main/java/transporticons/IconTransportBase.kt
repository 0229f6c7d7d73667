package transporticons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.meep.customviews.R

/**
 * A leg's transit badge: the mode's icon ([iconTransport]) on a coloured pill with the line's name
 * and, where the fare has a promotion, a discount mark. Subclasses inflate a layout with the ids
 * iconTransport, lineName, iconBackground and imgIconDiscount, then call [applyAttributes].
 */
abstract class IconTransportBase(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    protected abstract val styleable: IntArray
    protected abstract val styleableColor: Int
    protected abstract val styleableLine: Int

    @get:ColorInt
    protected abstract val defaultBackgroundColor: Int

    val iconTransport: ImageView by lazy { findViewById(R.id.iconTransport)!! }
    private val lineView: TextView by lazy { findViewById(R.id.lineName)!! }
    private val iconBackground: View by lazy { findViewById(R.id.iconBackground)!! }
    private val iconDiscount: View by lazy { findViewById(R.id.imgIconDiscount)!! }

    var lineName: String?
        get() = lineView.text?.toString()
        set(value) {
            lineView.text = value
            lineView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /** Colour behind the mode's icon. */
    @get:ColorInt
    var iconBackgroundColor: Int = 0
        set(value) {
            field = value
            iconBackground.setBackgroundColor(value)
        }

    var hasDiscount: Boolean = false
        set(value) {
            field = value
            iconDiscount.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** The pill's colour and line from the layout's attributes; the default colour where none is set. */
    protected fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        setBackgroundColor(array.getColor(styleableColor, defaultBackgroundColor))
        lineName = array.getString(styleableLine)
        array.recycle()
    }
}
