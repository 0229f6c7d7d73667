/*
 * An edit field with a clear button that is shown only while the field has focus and holds text.
 * The focus listener calls updateClearVisibility, which switches the button and the field's end
 * padding together, and it also swaps the field background. A ClearableTextWatcher is attached
 * with this view. The clear button empties the text. The optional external listeners are called
 * after this internal handling.
 */
package app.meep.customviews.text

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.meep.customviews.R
import watcher.ClearableTextWatcher
import databinding.EditTextBinding
import textchange.TextChangeListener
import views.string

class ClearableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: EditTextBinding

    /**
     * This is the end padding from the inflated layout, saved once so that the visible state can
     * restore it after it has been set to 0.
     */
    private val editPaddingEnd: Int

    var clearContentDescription: Int? = null
        set(value) {
            field = value
            // Null clears the content description. Any other value is looked up as a string
            // resource.
            binding.editClear.contentDescription = value?.let { string(it) }
        }

    var onEditTextFocusChangeListener: OnFocusChangeListener? = null
    var onClearClickListener: OnClickListener? = null
    var textChangeListener: TextChangeListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_edittext_with_clear_button, this, false)
        addView(view)

        binding = EditTextBinding.bind(view)

        context.obtainStyledAttributes(attrs, R.styleable.ClearableEditText, 0, 0)
            .apply {
                binding.editQuery.hint = getString(R.styleable.ClearableEditText_android_hint)
                binding.editQuery.setHintTextColor(getColorStateList(R.styleable.ClearableEditText_android_textColorHint))

                recycle()
            }

        editPaddingEnd = binding.editQuery.paddingEnd

        binding.editQuery.addTextChangedListener(ClearableTextWatcher(this))
        binding.editQuery.setOnFocusChangeListener { v, hasFocus ->
            updateClearVisibility()
            setEditTextBackground(hasFocus)
            onEditTextFocusChangeListener?.onFocusChange(v, hasFocus)
        }
        binding.editClear.setOnClickListener {
            // The text is cleared before the external listener runs, so the listener sees an empty
            // field.
            binding.editQuery.text?.clear()
            onClearClickListener?.onClick(binding.editClear)
        }
    }

    fun getText(): CharSequence = binding.editQuery.text
    fun setText(value: CharSequence) = binding.editQuery.setText(value)

    private fun setEditTextBackground(hasFocus: Boolean) {
        binding.editQuery.setBackgroundResource(when {
            hasFocus -> R.drawable.edittext_border
            else -> R.color.transparent
        })
    }

    /**
     * Only the inner field's focus is cleared, and the container's own clearFocus is not called.
     */
    override fun clearFocus() {
        binding.editQuery.clearFocus()
    }

    fun updateClearVisibility() {
        val hasFocus = binding.editQuery.hasFocus()
        // Example: with focus and text "ab", the button shows and the saved end padding is used.
        // With focus and no text, or with no focus, the button is hidden and the padding is 0.
        val visible = hasFocus && getText().isNotEmpty()

        val paddingEnd = when (visible) {
            true -> {
                binding.editClear.visibility = View.VISIBLE
                editPaddingEnd
            }
            else -> {
                binding.editClear.visibility = View.GONE
                0
            }
        }
        binding.editQuery.setPadding(
            binding.editQuery.paddingLeft,
            binding.editQuery.paddingTop,
            paddingEnd,
            binding.editQuery.paddingBottom
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.editQuery.isEnabled = enabled
    }

    fun setHint(@StringRes hintRes: Int) {
        binding.editQuery.setHint(hintRes)
    }

}
