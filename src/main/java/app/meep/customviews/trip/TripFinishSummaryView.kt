/*
 * Inflates a trip-summary layout into this frame, looks up each child by ID into a binding, and
 * fills those children from a TripFinishSummaryUI every time `data` is assigned. The init block
 * must run first, because both the `data` setter and the OK-button hook read `binding`. Each
 * assignment shows or hides the date, CO2 and payment rows depending on whether their values are
 * null. The discount labels are rewritten only when fare price info is present, while the fare,
 * total and top icon are written on every assignment.
 */
package app.meep.customviews.trip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings

import app.meep.customviews.R
import app.meep.customviews.date.DateAndTimeView
import databinding.ViewTripFinishSummaryBinding
import formatting.DurationFormatter
import formatting.StringFormatter
import formatting.isPresent
import images.loadFrom
import views.hide
import views.string

/**
 * Takes the XML attribute set so it can be inflated from a layout, and passes 0 as the default
 * style attribute.
 */
class TripFinishSummaryView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Assigned exactly once, at the end of init, and wraps the inflated root ConstraintLayout
     * together with its looked-up children.
     */
    val binding: ViewTripFinishSummaryBinding

    /**
     * Read lazily on its first use, which happens inside the setter before totalAmountLabel is
     * reassigned, so it captures the text the layout was inflated with.
     */
    private val totalAmountLabelText: CharSequence by lazy { binding.totalAmountLabel.text }

    /**
     * Assigning null stores null and returns at once, so the child views keep whatever the last
     * non-null value wrote.
     */
    var data: TripFinishSummaryUI? = null
        set(value) {
            field = value
            if (value == null) return

            with(binding) {
                // Copied into a local so the null check smart-casts; a null date hides the whole
                // date-and-time view.
                val date = value.date
                if (date != null) {
                    dateAndTime.date = date
                    dateAndTime.isVisible = true
                } else dateAndTime.hide()
                originAddress.text = value.title
                destinationAddress.text = value.subtitle
                // Duration and distance are passed straight to the formatter on every assignment,
                // with no visibility toggle for their rows.
                tripDurationValue.text = DurationFormatter.formatDuration(value.duration)
                tripDistanceValue.text = DurationFormatter.formatDistance(value.distance)
                // Local copy for the same smart cast; the CO2 value text is only written when the
                // row is shown.
                val co2 = value.co2
                if (co2 == null) tripCo2.hide() else {
                    tripCo2.isVisible = true
                    tripCo2Value.text = StringFormatter.formatDouble(co2)
                }
                // The payment row depends only on paymentMethodText, so the icon is loaded from
                // paymentIcon whenever that text is non-null.
                if (value.paymentMethodText == null) tripPaymentMethod.hide() else {
                    tripPaymentMethod.isVisible = true
                    tripPaymentMethodCardIcon.loadFrom(value.paymentIcon, null)
                    tripPaymentMethodValue.text = value.paymentMethodText
                }
                // When the price info is absent, neither label is touched in this branch, so both
                // keep the state an earlier assignment left them in.
                if (value.fareInfo?.farePriceInfo.isPresent()) {
                    // The format takes the label's original text as its argument, so the result
                    // is the same however often it runs.
                    totalAmountLabel.text = String.format(
                        string(R.string.text_plus_asterisk),
                        totalAmountLabelText
                    )
                    // Inside this branch the same check has already passed, so this always makes
                    // the discount label visible.
                    discountLabel.isVisible = value.fareInfo?.farePriceInfo.isPresent()
                    // The price info fills the asterisk-prefixed format, and the result is styled
                    // with the DISCOUNT style.
                    StringFormatter.setStyled(
                        discountLabel,
                        String.format(
                            string(R.string.asterisk_plus_text),
                            value.fareInfo?.farePriceInfo
                        ),
                        StringFormatter.Style.DISCOUNT
                    )
                }
                // Written unconditionally; if fareInfo is null, the safe call yields null and the
                // TextView shows no text.
                totalAmountValue.text = value.fareInfo?.fare
                title.text = value.total
                topIcon.setImageDrawable(value.topIconDrawable)
            }
        }

    init {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // this frame, and the root is then added by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.view_trip_finish_summary, this, false)
            .apply { addView(this) }

        // Every child view is required; the first one missing aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either returns the typed child or throws through missingView, so
        // construction fails on the first absent ID.
        val dateAndTime = ViewBindings.findChildViewById<DateAndTimeView>(view, R.id.dateAndTime)
            ?: missingView(R.id.dateAndTime)
        val destinationAddress = ViewBindings.findChildViewById<TextView>(view, R.id.destination_address)
            ?: missingView(R.id.destination_address)
        val destinationIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.destination_icon)
            ?: missingView(R.id.destination_icon)
        val discountLabel = ViewBindings.findChildViewById<TextView>(view, R.id.discountLabel)
            ?: missingView(R.id.discountLabel)
        val headerImage = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.header_image)
            ?: missingView(R.id.header_image)
        val okButton = ViewBindings.findChildViewById<Button>(view, R.id.ok_button)
            ?: missingView(R.id.ok_button)
        val originAddress = ViewBindings.findChildViewById<TextView>(view, R.id.origin_address)
            ?: missingView(R.id.origin_address)
        val originIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.origin_icon)
            ?: missingView(R.id.origin_icon)
        val separator1 = ViewBindings.findChildViewById<View>(view, R.id.separator1)
            ?: missingView(R.id.separator1)
        val separator2 = ViewBindings.findChildViewById<View>(view, R.id.separator2)
            ?: missingView(R.id.separator2)
        val separator3 = ViewBindings.findChildViewById<View>(view, R.id.separator3)
            ?: missingView(R.id.separator3)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: missingView(R.id.title)
        val topIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.topIcon)
            ?: missingView(R.id.topIcon)
        val totalAmountLabel = ViewBindings.findChildViewById<TextView>(view, R.id.totalAmountLabel)
            ?: missingView(R.id.totalAmountLabel)
        val totalAmountValue = ViewBindings.findChildViewById<TextView>(view, R.id.totalAmountValue)
            ?: missingView(R.id.totalAmountValue)
        val tripAmount = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.trip_amount)
            ?: missingView(R.id.trip_amount)
        val tripAmountIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_amount_icon)
            ?: missingView(R.id.trip_amount_icon)
        val tripCo2 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.trip_co2)
            ?: missingView(R.id.trip_co2)
        val tripCo2Icon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_co2_icon)
            ?: missingView(R.id.trip_co2_icon)
        val tripCo2Value = ViewBindings.findChildViewById<TextView>(view, R.id.trip_co2_value)
            ?: missingView(R.id.trip_co2_value)
        val tripDistance = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.trip_distance)
            ?: missingView(R.id.trip_distance)
        val tripDistanceIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_distance_icon)
            ?: missingView(R.id.trip_distance_icon)
        val tripDistanceValue = ViewBindings.findChildViewById<TextView>(view, R.id.trip_distance_value)
            ?: missingView(R.id.trip_distance_value)
        val tripDuration = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.trip_duration)
            ?: missingView(R.id.trip_duration)
        val tripDurationIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_duration_icon)
            ?: missingView(R.id.trip_duration_icon)
        val tripDurationValue = ViewBindings.findChildViewById<TextView>(view, R.id.trip_duration_value)
            ?: missingView(R.id.trip_duration_value)
        val tripPaymentMethod = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.trip_payment_method)
            ?: missingView(R.id.trip_payment_method)
        val tripPaymentMethodCardIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_payment_method_card_icon)
            ?: missingView(R.id.trip_payment_method_card_icon)
        val tripPaymentMethodIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.trip_payment_method_icon)
            ?: missingView(R.id.trip_payment_method_icon)
        val tripPaymentMethodValue = ViewBindings.findChildViewById<TextView>(view, R.id.trip_payment_method_value)
            ?: missingView(R.id.trip_payment_method_value)

        // The root must be a ConstraintLayout or the cast throws, and the arguments must follow
        // the binding constructor's parameter order.
        binding = ViewTripFinishSummaryBinding(
            view as ConstraintLayout, dateAndTime,
            destinationAddress, destinationIcon, discountLabel, headerImage, okButton,
            originAddress, originIcon, separator1, separator2, separator3,
            title, topIcon, totalAmountLabel, totalAmountValue, tripAmount,
            tripAmountIcon, tripCo2, tripCo2Icon, tripCo2Value,
            tripDistance, tripDistanceIcon, tripDistanceValue, tripDuration,
            tripDurationIcon, tripDurationValue, tripPaymentMethod, tripPaymentMethodCardIcon, tripPaymentMethodIcon,
            tripPaymentMethodValue
        )
    }

    /**
     * Wraps the caller's lambda as the OK button's click listener, so each call replaces the
     * listener set before it.
     */
    fun setOnOkButtonClickListener(listener: (View) -> Unit) = binding.okButton.setOnClickListener {
        listener(it)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
