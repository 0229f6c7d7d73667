/*
 * Wraps a TextInputEditText inside a MaterialCardView, both inflated from one layout, and exposes
 * text, hint, enabled state and events as plain properties. The init block reads text and hint
 * from XML attributes, applies the enabled elevation, then forwards focus and text changes to the
 * nullable lambda properties, so callers can assign those lambdas at any time.
 */
package app.meep.customviews.text

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import app.meep.customviews.R
import colors.getColorCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EditTextElevatedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, DEFAULT_FLAG) {

    /**
     * Lookups are lazy so they run only after init has inflated the layout; the !! throws if an id
     * is missing from it.
     */
    private val textInputLayout: TextInputLayout by lazy { findViewById<TextInputLayout>(R.id.nightTextInputLayout)!! }
    private val editText: TextInputEditText by lazy { findViewById<TextInputEditText>(R.id.editText)!! }
    private val materialCardView: MaterialCardView by lazy { findViewById<MaterialCardView>(R.id.nightCardView)!! }

    var text: String
        get() = "${editText.text}"
        set(value) {
            editText.setText(value)
        }

    var hint: String
        get() = "${editText.hint}"
        set(value) {
            editText.hint = value
        }

    var onFocusChangeListener: ((Boolean) -> Unit)? = null
    var doAfterTextChanged: ((String) -> Unit)? = null

    fun setDisabled(disabled: Boolean) {
        val focusable = !disabled
        editText.isEnabled = focusable
        editText.isFocusable = focusable
        editText.isFocusableInTouchMode = focusable
        // Elevation in dp, converted to pixels
        val elevation: Float = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (disabled) 0f else 6f,
            Resources.getSystem().displayMetrics
        )
        // At display density 2.0, enabled gives 6 dp = 12 px and disabled gives 0, so the card
        // lies flat while input is off.
        materialCardView.cardElevation = elevation
    }

    /**
     * Only the inner field drops focus; the FrameLayout's own clearFocus is not called.
     */
    override fun clearFocus() {
        editText.clearFocus()
    }

    init {
        inflate(context, R.layout.view_edit_text_elevated, this)
        this.setBackgroundColor(getColorCompat(R.color.transparent))
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextElevatedView, 0, 0)
        // Text is set before the text watcher below is attached, so the XML value never reaches
        // doAfterTextChanged.
        text = typedArray.getString(R.styleable.EditTextElevatedView_text) ?: ""
        hint = typedArray.getString(R.styleable.EditTextElevatedView_hint) ?: ""
        setDisabled(false)
        editText.setOnFocusChangeListener { _, hasFocus -> onFocusChangeListener?.invoke(hasFocus) }
        editText.doAfterTextChanged { doAfterTextChanged?.invoke(it.toString()) }
        typedArray.recycle()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
