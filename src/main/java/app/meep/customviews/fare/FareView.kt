/*
 * Shows a fare as styled text. Assigning fare rebuilds the whole text, and assigning disclaimer
 * adds or removes an info icon and installs a click listener. Both setters do all the work
 * themselves. Init applies the text appearance and color first, then assigns a sample fare in the
 * layout editor so previews show the discounted layout.
 */
package app.meep.customviews.fare

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import androidx.core.widget.TextViewCompat
import app.meep.common.models.toHuman
import app.meep.customviews.R
import app.meep.domain.models.Fare
import app.meep.domain.models.Price
import app.meep.domain.models.isFree
import app.meep.domain.models.paymentmethod.isPaidWithTransitPass
import drawables.DrawableUtils
import com.google.android.material.textview.MaterialTextView
import disclaimer.DisclaimerClickListener
import viewutils.ViewFinder
import colors.ColorUtils
import viewext.ContextStringUtils

class FareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : MaterialTextView(context, attrs, DEFAULT_FLAGS) {
    var fare: Fare? = null
        set(value) {
            field = value
            // Three cases are handled. A null fare clears the text. A free price paid with a
            // transit pass shows a fixed string instead of an amount. Anything else shows the
            // optional original price in parentheses, followed by the fare.
            text = if (value == null) {
                null
            }else if (value.price.isFree() && value.providerPaymentMethods.isPaidWithTransitPass()) {
                getProviderPaymentMethodText()
            } else {
                // Example: if the original price's human text is six characters, originalPriceText
                // is eight characters with the parentheses, and the spans cover indices 0 to 8.
                // The joining space and the current fare stay unstyled.
                val originalPriceText = value.originalPrice?.toHuman()?.let { "($it)" }
                listOfNotNull(
                    originalPriceText,
                    value.toHuman(context = context)
                )
                    .joinToString(" ")
                    .let {
                        val builder = SpannableStringBuilder(it)
                        // The original price is struck through at the start of the text
                        if (originalPriceText != null) {
                            val textLength = originalPriceText.length
                            arrayOf(
                                StrikethroughSpan(),
                                ForegroundColorSpan(ColorUtils.getHighlightColor(context = context)),
                                RelativeSizeSpan(0.8F),
                            ).forEach { span ->
                                builder.setSpan(span, 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                        builder
                    }
            }
        }

    var disclaimer: String? = null
        set(value) {
            field = value
            DrawableUtils.setCompoundDrawable(
                this,
                if (value != null) ViewFinder.getDrawable(
                    context,
                    R.drawable.ic_disclaimer
                ) else null
            )

            // The 8 dp padding between text and icon applies only while a disclaimer exists, so
            // clearing the disclaimer leaves no gap.
            compoundDrawablePadding = if (value != null) ViewFinder.dpToPx(8) else ViewFinder.dpToPx(0)

            setOnClickListener(DisclaimerClickListener(this))
        }

    var onDisclaimerClickListener: (() -> Unit)? = null

    private fun getProviderPaymentMethodText() = ContextStringUtils.getString(this, R.string.avanza_pass_title)

    init {
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Heading3)
        setTextColor(ColorUtils.getTextColor(this))

        if (isInEditMode) {
            fare = Fare(
                price = Price(currency = "EUR", quantity = 2.0),
                Fare.Type.FIXED,
                originalPrice = Price(currency = "EUR", quantity = 3.0),
                null,
                null
            )
        }
    }

    companion object {
        /**
         * This is passed as defStyleAttr, so no theme attribute supplies a default style; init
         * applies the text appearance explicitly instead.
         */
        private const val DEFAULT_FLAGS = 0
    }
}
