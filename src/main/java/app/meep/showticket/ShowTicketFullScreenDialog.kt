/*
 * Shows a ticket full screen as a flippable card. The front carries a logo, title, date, number
 * and optional price; the back carries a QR code built from the ticket's QR text and an optional
 * payment code with the code itself highlighted. The ticket comes from the navigation arguments
 * and is bound once in onViewCreated, through a binding built by ViewTicketBinder. Taps on both
 * card faces and on the rotate button go to ActionClickListener, flips to FlipListener and the
 * close button to CloseClickListener. Dismissing finishes the whole activity when the arguments
 * ask for it.
 */
package app.meep.showticket

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.navArgs
import base.BaseDialogFragment
import bindings.context
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.wajahatkarim3.easyflipview.EasyFlipView.FlipState
import tracking.Screen
import tracking.trackScreen
import core.TicketService
import app.meep.common.delegates.viewBinding
import dialog.CloseClickListener
import views.hide
import views.show
import flip.FlipListener
import logging.LoggerHolder
import org.koin.android.ext.android.inject
import ticket.ActionClickListener
import ticket.AnimationResource
import ticket.ShowTicketArgs

class ShowTicketFullScreenDialog : BaseDialogFragment(R.layout.view_ticket) {

    /**
     * Navigation arguments carrying the ticket to show and whether dismissal should finish the
     * activity.
     */
    private val args: ShowTicketArgs by navArgs()
    /**
     * Built from the inflated view by ViewTicketBinder; internal, so it is visible to other
     * classes in this module.
     */
    internal val binding by viewBinding(ViewTicketBinder)

    /**
     * Supplies the optional Lottie animation resource; without one, the animation view is hidden.
     */
    private val animation by inject<AnimationResource>()
    val ticketService by inject<TicketService>()

    /**
     * The screen is tracked when the fragment is constructed, before any view exists.
     */
    init {
        trackScreen(Screen.ShowTicket)
    }

    /**
     * Gives the rotate button its text: BACK_SIDE yields the back label and any other state the
     * front label.
     */
    fun getSideLabel(side: FlipState): String = resources.getString(
        if (side == FlipState.BACK_SIDE) R.string.ticket_detail_back
        else R.string.ticket_detail_front
    )

    /**
     * When shouldFinish is set, the host activity is finished in place of the default dismiss
     * handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (args.shouldFinish) {
            requireActivity().finish()
        } else {
            super.onDismiss(dialog)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ui = args.ticket

        // The same ticket colour feeds the root background, the gradient tint and the animation
        // fade, so all three stay matched.
        binding.constraintLayout.setBackgroundColor(ui.backgroundColor)

        // Alpha is the reciprocal of the contrast ratio, floored at 0.2: a ratio of 1 gives 1.0, a
        // ratio of 4 gives 0.25, and a ratio of 10 gives 0.1, which is raised to 0.2.
        binding.lottieAnimationView.apply {

            // Fade the animation according to how well white contrasts with the ticket colour
            alpha = (1f / ColorUtils.calculateContrast(
                ContextCompat.getColor(binding.context, R.color.white),
                ui.backgroundColor
            ).toFloat()).coerceAtLeast(0.20f)

            // The animation is shown only when a resource ID exists; a null ID hides the view.
            this@ShowTicketFullScreenDialog.animation.animationResId?.let {
                setAnimation(it)
                show()
            } ?: hide()
        }

        binding.imageViewBottomGradient.setColorFilter(ui.backgroundColor)

        binding.viewTicketFront.apply {

            Glide.with(root).load(ui.logoUrl).into(imageViewLogo)

            textViewTitle.text = ui.title
            textViewDate.text = ui.date
            textViewNumber.text = ui.number

            // The price and its divider are shown or hidden together, so a divider never stands
            // alone without a price.
            if (ui.price != null) {
                textViewPrice.show()
                textViewPrice.fare = ui.price
                priceDivider.show()
            } else {
                textViewPrice.hide()
                priceDivider.hide()
            }
        }

        binding.viewTicketBack.apply {

            try {
                // Encodes the QR text into a 400 by 400 bit matrix with no extra hints.
                val matrix = MultiFormatWriter().encode(
                    ui.qrInfo,
                    BarcodeFormat.QR_CODE,
                    400,
                    400,
                    null
                )

                val width = matrix.width
                val height = matrix.height
                val pixels = IntArray(width * height)

                // Fills pixels row by row, with row i starting at i*width: in a 400-wide matrix,
                // the cell at column 5, row 2 lands at index 805. Set cells are black and the rest
                // white.
                for (i in 0 until height) {
                    val offset = i * width
                    for (j in 0 until width) {
                        pixels[offset + j] = if (matrix.get(j, i)) Color.BLACK else Color.WHITE
                    }
                }

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // The stride equals width because the pixel array has no padding between rows.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

                imageViewQr.setImageBitmap(bitmap)
            } catch (e: WriterException) {
                // An encoding failure is logged only when a logger is set, and the QR image is
                // left as it was.
                LoggerHolder.logger?.logException(e)
            }

            // The container is shown only for a non-blank code; GONE also removes its space from
            // the layout.
            paymentMethodNameContainer.visibility =
                if (!ui.paymentMethodName.isNullOrBlank()) View.VISIBLE else View.GONE

            // Formats the code into the label string, then colours the first occurrence of the
            // code black: for a 10-character label ending in the code AB12, the span covers 6 to
            // 10.
            paymentMethodName.text = ui.paymentMethodName
                ?.let { code ->
                    val label = getString(R.string.ticket_detail_code, code)
                    // The builder is wrapped into an immutable SpannedString before it is
                    // assigned.
                    SpannableStringBuilder()
                        .apply {
                            append(label)
                            val start = label.indexOf(code)
                            val end = start + code.length
                            setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(binding.viewTicketBack.context, R.color.black)
                                ),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        .let { SpannedString(it) }
                }
        }

        // The initial rotate text matches the flip state the card starts in.
        binding.imageViewRotate.apply {
            text = getSideLabel(binding.easyFlipView.currentFlipState)
        }

        // FlipListener receives both the binding and this dialog to react to flips.
        binding.easyFlipView.setOnFlipListener(FlipListener(binding, this))

        // The back card, the front card and the rotate button share ActionClickListener and differ
        // only in the integer passed last.
        binding.viewTicketBack.materialCardViewTicketBack.setOnClickListener(
            ActionClickListener(this, binding, 0)
        )

        binding.viewTicketFront.materialCardViewTicketFront.setOnClickListener(
            ActionClickListener(this, binding, 1)
        )

        binding.imageViewRotate.setOnClickListener(ActionClickListener(this, binding, 2))

        // Closing goes through CloseClickListener, which is given this dialog.
        binding.imageViewClose.setOnClickListener(CloseClickListener(this))
    }
}
