package app.meep.showticket.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.meep.customviews.fare.FareView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.wajahatkarim3.easyflipview.EasyFlipView

/** Typed handles to the views of a shown ticket (view_ticket); ViewTicketBinder makes it. */
class ViewTicketBinding(
    private val rootView: ConstraintLayout,
    val constraintLayout: ConstraintLayout,
    val easyFlipView: EasyFlipView,
    val imageViewBottomGradient: ImageView,
    val imageViewClose: ImageView,
    val imageViewRotate: Button,
    val lottieAnimationView: LottieAnimationView,
    val viewTicketBack: ViewTicketBackBinding,
    val viewTicketFront: ViewTicketFrontBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** The back of a shown ticket: its QR and the payment method's code. */
class ViewTicketBackBinding(
    private val rootView: FrameLayout,
    val imageViewQr: ImageView,
    val materialCardViewTicketBack: MaterialCardView,
    val paymentMethodName: TextView,
    val paymentMethodNameContainer: LinearLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}

/** The front of a shown ticket: operator's logo, title, date, number and fare. */
class ViewTicketFrontBinding(
    private val rootView: FrameLayout,
    val imageViewLogo: ImageView,
    val materialCardViewTicketFront: MaterialCardView,
    val priceDivider: View,
    val textViewDate: TextView,
    val textViewNumber: TextView,
    val textViewNumberLabel: TextView,
    val textViewPrice: FareView,
    val textViewTitle: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
