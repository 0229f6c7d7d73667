/*
 * Builds the ticket screen's binding from an inflated root by hand, looking up every required
 * child by ID and failing at once when one is absent. The root must be a ConstraintLayout. The two
 * included card layouts are found first, and their own children are then searched inside each
 * include, whose root must be a FrameLayout. As a function from View to binding, it is the factory
 * the dialog passes to its viewBinding delegate, and the resulting ViewTicketBinding exposes the
 * views the dialog fills and wires listeners on.
 */
package app.meep.showticket

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.meep.customviews.fare.FareView
import app.meep.showticket.databinding.ViewTicketBackBinding
import app.meep.showticket.databinding.ViewTicketBinding
import app.meep.showticket.databinding.ViewTicketFrontBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.wajahatkarim3.easyflipview.EasyFlipView

object ViewTicketBinder : (View) -> ViewTicketBinding {
    override fun invoke(view: View): ViewTicketBinding {
        // Unchecked cast: a root of any other type throws ClassCastException before any lookup
        // runs.
        val constraintLayout = view as ConstraintLayout
        // A missing view throws NullPointerException naming its resource entry, so a layout
        // mismatch is reported by ID instead of as a later null dereference.
        val easyFlipView: EasyFlipView =
            ViewBindings.findChildViewById(view, R.id.easyFlipView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.easyFlipView))
        val imageViewBottomGradient: ImageView =
            ViewBindings.findChildViewById(view, R.id.imageViewBottomGradient)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewBottomGradient))
        val imageViewClose: ImageView =
            ViewBindings.findChildViewById(view, R.id.imageViewClose)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewClose))
        // The rotate control must be a Button, since the dialog sets text on it.
        val imageViewRotate: Button =
            ViewBindings.findChildViewById(view, R.id.imageViewRotate)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewRotate))
        val lottieAnimationView: LottieAnimationView =
            ViewBindings.findChildViewById(view, R.id.lottieAnimationView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.lottieAnimationView))
        // The lambda's view shadows the root, so these lookups search only inside the included
        // back card, and the error messages use that view's resources.
        val viewTicketBack = ViewBindings.findChildViewById<View>(view, R.id.viewTicketBack)?.let { view ->
            val imageViewQr: ImageView = ViewBindings.findChildViewById(view, R.id.imageViewQr)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewQr))
            val materialCardViewTicketBack: MaterialCardView = ViewBindings.findChildViewById(view, R.id.materialCardViewTicketBack)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.materialCardViewTicketBack))
            val paymentMethodName: TextView = ViewBindings.findChildViewById(view, R.id.paymentMethodName)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentMethodName))
            val paymentMethodNameContainer: LinearLayout = ViewBindings.findChildViewById(view, R.id.paymentMethodNameContainer)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.paymentMethodNameContainer))
            // Arguments follow ViewTicketBackBinding's order: root, QR image, card, payment name,
            // container.
            ViewTicketBackBinding(view as FrameLayout, imageViewQr, materialCardViewTicketBack, paymentMethodName, paymentMethodNameContainer)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewTicketBack))
        // Same pattern for the front card, with every lookup confined to the included front
        // layout.
        val viewTicketFront = ViewBindings.findChildViewById<View>(view, R.id.viewTicketFront)?.let { view ->
            val imageViewLogo: ImageView = ViewBindings.findChildViewById(view, R.id.imageViewLogo)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageViewLogo))
            val materialCardViewTicketFront: MaterialCardView = ViewBindings.findChildViewById(view, R.id.materialCardViewTicketFront)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.materialCardViewTicketFront))
            val priceDivider: View = ViewBindings.findChildViewById(view, R.id.priceDivider)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.priceDivider))
            val textViewDate: TextView = ViewBindings.findChildViewById(view, R.id.textViewDate)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewDate))
            val textViewNumber: TextView = ViewBindings.findChildViewById(view, R.id.textViewNumber)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewNumber))
            val textViewNumberLabel: TextView = ViewBindings.findChildViewById(view, R.id.textViewNumberLabel)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewNumberLabel))
            // The price view must be a FareView, because the dialog assigns its fare.
            val textViewPrice: FareView = ViewBindings.findChildViewById(view, R.id.textViewPrice)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewPrice))
            val textViewTitle: TextView = ViewBindings.findChildViewById(view, R.id.textViewTitle)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.textViewTitle))
            // Arguments follow ViewTicketFrontBinding's order, with the included FrameLayout as
            // root.
            ViewTicketFrontBinding(view as FrameLayout, imageViewLogo, materialCardViewTicketFront, priceDivider, textViewDate, textViewNumber, textViewNumberLabel, textViewPrice, textViewTitle)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewTicketFront))
        // The ConstraintLayout is passed twice, as the binding root and as the constraintLayout
        // field whose background the dialog colours.
        return ViewTicketBinding(constraintLayout, constraintLayout, easyFlipView, imageViewBottomGradient, imageViewClose, imageViewRotate, lottieAnimationView, viewTicketBack, viewTicketFront)
    }
}
