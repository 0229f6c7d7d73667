/*
 * Builds a horizontal row with a minus button, a label that takes the spare width, and a plus
 * button. Each click steps count by one. Every assignment to count redraws the label and the
 * button tints, then calls onCountChanged. Subclasses supply the label text and the tint of a
 * button that can still act.
 */
package app.meep.customviews.picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.meep.customviews.R
import colors.ColorUtils

/**
 * A count picker: minus, the count's label, plus. The count stays between [min] and [max]; a
 * button that can't change it any more is muted.
 */
abstract class PickerBase(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val minus = ImageButton(context).apply {
        setImageResource(R.drawable.ic_minus)
        contentDescription = context.getString(R.string.picker_less)
    }
    private val label = TextView(context).apply { gravity = Gravity.CENTER }
    private val plus = ImageButton(context).apply {
        setImageResource(R.drawable.ic_plus)
        contentDescription = context.getString(R.string.picker_more)
    }

    /**
     * Changing min or max neither re-clamps nor redraws count; the new limits apply on the next
     * assignment to count.
     */
    var min: Int = 1
    var max: Int = 8

    var onCountChanged: ((Int) -> Unit)? = null

    var count: Int = 1
        set(value) {
            // Every set is clamped, so pressing minus at the floor keeps the value (min 1, count
            // 1, minus gives 1), yet it still redraws and notifies with the unchanged value.
            // coerceIn throws if min is greater than max.
            field = value.coerceIn(min, max)
            render()
            // The listener runs after render, so the label already shows the new count.
            onCountChanged?.invoke(field)
        }

    abstract fun getPassengerLabel(persons: Int): String

    @ColorInt
    abstract fun getActiveButtonColor(): Int

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(minus)
        // A width of 0 with weight 1 lets the label fill the space between the two buttons.
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(plus)
        minus.setOnClickListener { count -= 1 }
        plus.setOnClickListener { count += 1 }
        // The initial count of 1 is a field initialiser that skips the setter, so it is drawn here
        // once.
        render()
    }

    private fun render() {
        label.text = getPassengerLabel(count)
        val muted = ColorStateList.valueOf(ColorUtils.getNeutralBackgroundColor(this))
        val active = ColorStateList.valueOf(getActiveButtonColor())
        // A button is muted exactly when its step would be clamped away. Only the tint changes; a
        // muted button stays clickable.
        minus.imageTintList = if (count > min) active else muted
        plus.imageTintList = if (count < max) active else muted
    }
}
