/*
 * A card-based button that swaps its label and icon for a spinner while loading. Init inflates the
 * card layout and binds the icon, spinner and title by ID. It then reads XML attributes through
 * the style, text, icon, loading and enabled setters, all of which write to the binding. Clicks
 * and the enabled and loading states act on the inner card.
 */
package app.meep.customviews.loading

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.meep.common.models.ImageUI
import app.meep.common.models.setImage
import app.meep.customviews.R
import com.google.android.material.card.MaterialCardView
import databinding.LoadingButtonBinding
import loadingviews.LoadingButtonStyle
import colors.ColorUtils
import viewext.ContextStringUtils
import viewutils.ViewFinder
import clicks.ClearClickListener

class LoadingButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, DEFAULT_FLAGS) {

    private val binding: LoadingButtonBinding
    /**
     * Set to true once the binding exists. The first setEnabled call consumes it to apply alpha at
     * once, then resets it so that later calls animate.
     */
    private var initialized = false

    var icon: ImageUI? = null
        set(value) {
            field = value
            if (value != null) {
                binding.imageViewIcon.setImage(value)
            } else {
                // Clearing the drawable matters, because setLoading(false) shows the icon only
                // when it has a drawable.
                binding.imageViewIcon.setImageDrawable(null)
            }
        }

    /**
     * The initializer stores the color without running the setter. No filter is applied until the
     * style setter assigns a value.
     */
    var iconColor = ColorUtils.getNeutralColor(this)
        set(value) {
            field = value
            binding.imageViewIcon.setColorFilter(value)
        }

    var titleColor = ColorUtils.getNeutralColor(this)
        set(value) {
            field = value
            binding.textViewTitle.setTextColor(value)
        }

    /**
     * Both directions use pixels: the getter returns the TextView size in px and the setter passes
     * COMPLEX_UNIT_PX, so reading a value and writing it back keeps the size.
     */
    var textSize: Float
        get() {
            return binding.textViewTitle.textSize
        }
        set(value) {
            binding.textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var style: LoadingButtonStyle = LoadingButtonStyle.CONTAINED
        set(value) {
            field = value

            // Inside this block, this is the card, so colors are resolved from the card and
            // strokeColor and setCardBackgroundColor apply to it. titleColor and iconColor still
            // go through this button's setters.
            with(binding.card) {
                when (value) {
                    LoadingButtonStyle.CONTAINED -> {
                        setStrokeColor(
                            ContextCompat.getColorStateList(context, R.color.transparent)
                        )
                        titleColor = ColorUtils.getNeutralColor(this)
                        setCardBackgroundColor(ColorUtils.getAccentColor(this))
                        iconColor = ColorUtils.getNeutralColor(this)
                        // The spinner's indeterminate drawable is tinted by multiplying with the
                        // color, and a null drawable is skipped.
                        binding.progressBar.indeterminateDrawable?.setColorFilter(
                            PorterDuffColorFilter(
                                ColorUtils.getNeutralColor(this),
                                PorterDuff.Mode.MULTIPLY
                            )
                        )
                    }
                    LoadingButtonStyle.OUTLINE -> {
                        titleColor = ColorUtils.getAccentColor(this)
                        strokeColor = ColorUtils.getAccentColor(this)
                        setCardBackgroundColor(ContextStringUtils.getColor(this, R.color.transparent))
                        iconColor = ColorUtils.getAccentColor(this)
                        binding.progressBar.indeterminateDrawable?.setColorFilter(
                            PorterDuffColorFilter(
                                ColorUtils.getAccentColor(this),
                                PorterDuff.Mode.MULTIPLY
                            )
                        )
                    }
                }
            }
        }

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.loading_button_view, this, false).also {
                addView(it)
            }
        // Each required child is looked up in turn, with id holding the current lookup, so the
        // exception names the first missing view. The inflated root must itself be a
        // MaterialCardView, and it is passed as both the root and the card.
        binding = run {
            var id = R.id.imageViewIcon
            val imageViewIcon = ViewFinder.findChildViewById(view, id) as ImageView?
            if (imageViewIcon != null) {
                val card = view as MaterialCardView
                id = R.id.progressBar
                val progressBar = ViewFinder.findChildViewById(view, id) as ProgressBar?
                if (progressBar != null) {
                    id = R.id.textViewTitle
                    val textViewTitle = ViewFinder.findChildViewById(view, id) as TextView?
                    if (textViewTitle != null) {
                        return@run LoadingButtonBinding(card, imageViewIcon, card, progressBar, textViewTitle)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // This is set before the attributes are read, so the isEnabled assignment at the end is
        // the first setEnabled call and sets alpha without animation.
        initialized = true
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0)) {
            try {
                // The attribute is an enum ordinal. A value of 0, or no value, picks the first
                // LoadingButtonStyle constant, and a value past the last constant throws.
                style = LoadingButtonStyle.values()[getInt(
                    R.styleable.LoadingButton_buttonSelectedStyle,
                    0
                )]
                setText(getString(R.styleable.LoadingButton_android_text) ?: "")
                getResourceId(R.styleable.LoadingButton_icon, 0).let {
                    icon = if (it != 0) ImageUI.Drawable(resId = it) else null
                }
                // setLoading runs after icon is assigned, so when the button is not loading, icon
                // visibility reflects whether a drawable was given.
                setLoading(getBoolean(R.styleable.LoadingButton_isLoading, false))
                isEnabled = getBoolean(R.styleable.LoadingButton_android_enabled, true)
            } finally {
                recycle()
            }
        }
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        binding.card.isClickable = clickable
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        val target = binding.card

        target.isFocusable = enabled
        target.isClickable = enabled
        target.isEnabled = enabled

        // Example: disabling the button gives an alpha of 0.33. After the first call, the change
        // fades over 100 ms instead of jumping.
        val alpha = if (enabled) 1.0F else 0.33F

        if (initialized) {
            initialized = false
            target.alpha = alpha
        } else {
            target.animate().alpha(alpha).setDuration(100)
        }
    }

    fun setLoading(value: Boolean) {
        val target = binding.card
        // Card interaction is switched off while loading, so taps during the spinner are ignored.
        // It is switched back on when loading ends.
        target.isFocusable = !value
        target.isClickable = !value
        target.isEnabled = !value

        if (value) {
            ContextStringUtils.show(binding.progressBar)
            ContextStringUtils.hide(binding.textViewTitle)
            ContextStringUtils.hide(binding.imageViewIcon)
        } else {
            ContextStringUtils.hide(binding.progressBar)
            ContextStringUtils.show(binding.textViewTitle)
            binding.imageViewIcon.visibility =
                if (binding.imageViewIcon.drawable != null) View.VISIBLE else View.GONE
        }

    }

    fun setOnClickListener(listener: (LoadingButton) -> Unit) {
        // The lambda goes to the card, which is the clickable surface, and ClearClickListener
        // wraps it together with this button.
        binding.card.setOnClickListener(ClearClickListener(listener, this))
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        binding.card.setOnClickListener(listener)
    }

    fun setText(@StringRes res: Int) {
        val string = context.getString(res)
        setText(string)
    }

    fun setText(text: CharSequence) {
        // The label also becomes the card's content description, so accessibility services
        // announce the same text.
        binding.card.contentDescription = text
        binding.textViewTitle.text = text
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
