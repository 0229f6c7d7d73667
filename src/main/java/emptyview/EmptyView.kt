/*
 * Builds a vertical LinearLayout in code: the icon first, then title, message and button, each
 * with a 16dp gap. Resource-based colour setters resolve the colour and delegate to the int
 * setters. Each text setter makes its view visible, and no method here hides a view again.
 */
package emptyview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import extensions.dpToPx

/**
 * A centred empty or error state: an icon on a round coloured background, then an optional title,
 * message and action button. Title, message and button stay hidden until their text is set.
 */
open class EmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A single oval drawable is the icon's background, so setIconBackgroundIntColor recolours the
     * circle in place; it has no colour until one is set.
     */
    private val iconBackground = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    private val iconView = ImageView(context).apply {
        // 20dp of padding inside the 96dp box leaves a 56dp square for the image.
        val padding = dpToPx(20)
        setPadding(padding, padding, padding, padding)
        background = iconBackground
    }

    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        // The value is in sp, since this setter takes scaled pixels.
        textSize = 18f
        visibility = View.GONE
    }

    private val messageView = TextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    private val button = MaterialButton(context).apply { visibility = View.GONE }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // The same gap is used for the outer padding and each later child's top margin.
        val gap = dpToPx(16)
        setPadding(gap, gap, gap, gap)
        // The icon is added first with no top margin, so it sits at the top padding and the other
        // children follow in list order.
        addView(iconView, LayoutParams(dpToPx(96), dpToPx(96)))
        listOf(titleView, messageView, button).forEach { child ->
            addView(
                child,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = gap }
            )
        }
    }

    fun setIcon(@DrawableRes res: Int) {
        iconView.setImageResource(res)
    }

    /** Tints the icon with a colour resource. */
    fun setIconColor(@ColorRes res: Int) {
        // Resolves the colour against this view's context, then applies it as the image tint.
        setIconIntColor(ContextCompat.getColor(context, res))
    }

    fun setIconIntColor(@ColorInt color: Int) {
        // Tints only the image, leaving the background circle's colour unchanged.
        iconView.imageTintList = ColorStateList.valueOf(color)
    }

    fun setIconBackgroundIntColor(@ColorInt color: Int) {
        iconBackground.setColor(color)
    }

    fun setIconBackgroundColor(@ColorRes res: Int) {
        setIconBackgroundIntColor(ContextCompat.getColor(context, res))
    }

    fun setTitle(@StringRes res: Int) {
        titleView.setText(res)
        // Once shown, the title stays visible; a later call only replaces its text.
        titleView.visibility = View.VISIBLE
    }

    fun setMessage(@StringRes res: Int) {
        messageView.setText(res)
        messageView.visibility = View.VISIBLE
    }

    fun setButtonMessage(@StringRes res: Int) {
        button.setText(res)
        button.visibility = View.VISIBLE
    }

    fun setOnButtonClickListener(listener: View.OnClickListener) {
        // The listener is attached even while the button is hidden, and it can only be clicked
        // after setButtonMessage shows it.
        button.setOnClickListener(listener)
    }
}
