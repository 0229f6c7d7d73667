/*
 * Inflates the payment method row into a parent, then finds the image, text and edit view inside
 * that parent, which becomes the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.customviews.R

/** Typed handles to view_payment_method, inflated into its parent (a merge layout). */
class ViewPaymentMethodBinding private constructor(
    private val rootView: ViewGroup,
    val image: ImageView,
    val text: TextView,
    val bEdit: View,
) : ViewBinding {
    override fun getRoot(): ViewGroup = rootView

    companion object {
        /**
         * The layout is a merge, so it has no root of its own and parent is the only root to
         * return.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewPaymentMethodBinding {
            // A merge layout inflates only with attachToParent true; passing false makes inflate
            // throw.
            inflater.inflate(R.layout.view_payment_method, parent, attachToParent)
            return ViewPaymentMethodBinding(
                parent,
                parent.requireViewById(R.id.image),
                parent.requireViewById(R.id.text),
                parent.requireViewById(R.id.bEdit),
            )
        }
    }
}
