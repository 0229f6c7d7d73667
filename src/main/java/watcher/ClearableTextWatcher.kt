package watcher

import android.text.Editable
import android.text.TextWatcher
import app.meep.customviews.text.ClearableEditText

/** Shows the field's clear button while it holds text, and tells its listener the new text. */
class ClearableTextWatcher(private val field: ClearableEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        field.updateClearVisibility()
        field.textChangeListener?.onTextChanged(s?.toString().orEmpty())
    }
}
