/*
 * Renders one payment-method row whose text, text colour, icon, visibility and edit button are all
 * derived from a single sealed state. Assigning `state` is the only trigger: its setter stores the
 * value and then rewrites every bound view in one pass, so callers set the property rather than
 * editing child views. The initial `NotNeeded(true)` goes straight into the backing field without
 * running the setter, so the inflated layout keeps its XML look until the first assignment.
 */
package app.meep.paymentMethods.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.meep.customviews.R
import app.meep.paymentMethods.ui.PaymentMethodView.PaymentMethodState.CantPayWith
import app.meep.paymentMethods.ui.PaymentMethodView.PaymentMethodState.NoValidPayment
import app.meep.paymentMethods.ui.PaymentMethodView.PaymentMethodState.NotNeeded
import app.meep.paymentMethods.ui.PaymentMethodView.PaymentMethodState.Required
import colors.primaryTextColor
import colors.secondaryTextColor
import databinding.ViewPaymentMethodBinding
import images.loadWithPlaceholder

class PaymentMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached to this layout at construction, so the child views exist before any
     * state is assigned.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val binding: ViewPaymentMethodBinding = ViewPaymentMethodBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    data class PaymentMethodUi(
        val paymentMethodImage: String,
        val paymentMethodName: String?
    )

    var state: PaymentMethodState = NotNeeded(true)
        set(value) {
            field = value
            with(binding) {
                // For Required, the method name follows the label after a space; a null name
                // leaves the label with a trailing space.
                text.text = when (value) {
                    is CantPayWith -> context.getString(R.string.cant_pay_with)
                    is NoValidPayment -> context.getString(R.string.no_valid_payment)
                    is Required -> context.getString(R.string.payment_with) + " " + value.paymentMethod.paymentMethodName.orEmpty()
                    is NotNeeded -> context.getString(R.string.no_payment_needed)
                }

                // States in which paying is not possible are dimmed with the secondary colour, and
                // the rest use the primary colour.
                text.setTextColor(when (value) {
                    is NoValidPayment,
                    is CantPayWith -> secondaryTextColor
                    is NotNeeded,
                    is Required -> primaryTextColor
                })
                // Only Required carries a method, so every other state passes a null image URL
                // alongside the credit-card placeholder.
                val paymentMethod = when (value) {
                    is Required -> value.paymentMethod
                    else -> null
                }
                // Only NotNeeded can hide the row: NotNeeded(false) hides it, and every other
                // state forces it visible.
                root.isVisible = when (value) {
                    is NotNeeded -> value.visible
                    else -> true
                }
                image.loadWithPlaceholder(paymentMethod?.paymentMethodImage, R.drawable.ic_credit_card)
                // The edit button appears for every state except NotNeeded.
                bEdit.isVisible = when (value) {
                    is Required -> true
                    is NoValidPayment -> true
                    is CantPayWith -> true
                    else -> false
                }
            }
        }

    /**
     * Sealed, so the text and colour `when` expressions above need no else branch, and a new
     * subclass will not compile until both handle it.
     */
    sealed class PaymentMethodState {
        data class Required(val paymentMethod: PaymentMethodUi) : PaymentMethodState()
        object NoValidPayment : PaymentMethodState()
        object CantPayWith : PaymentMethodState()
        data class NotNeeded(val visible: Boolean) : PaymentMethodState()
    }
}
