/*
 * Displays text with a phone icon at the start edge and forwards taps to the nullable
 * onClickListener lambda, which may be assigned after construction.
 */
package app.meep.customviews.text

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.meep.customviews.R
import extensions.dpToPx

class PhoneView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, PHONE_DEFAULT_FLAG) {

    var onClickListener: (() -> Unit)? = null

    init {
        compoundDrawablePadding = dpToPx(8)
        val startDrawable = ContextCompat.getDrawable(context, R.drawable.ic_phone)
        setCompoundDrawablesRelativeWithIntrinsicBounds(startDrawable, null, null, null)
        hint = "-"
        val outValue = TypedValue()
        // With resolveRefs true, outValue holds the resource id of the theme's selectable-item
        // background, which gives the view press feedback.
        this.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        this.setBackgroundResource(outValue.resourceId)
        setOnClickListener { onClickListener?.invoke() }
    }

    companion object {
        const val PHONE_DEFAULT_FLAG = 0
    }
}
