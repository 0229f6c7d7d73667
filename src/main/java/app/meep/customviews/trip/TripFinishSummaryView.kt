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

import app.meep.customviews.R
import app.meep.customviews.date.DateAndTimeView

import dc.TripFinishSummaryUI

import dl.getString
import dl.loadFrom

import fb.ViewTripFinishSummaryBinding

import la.DurationFormatter

import s3.isPresent

import w3.hide

import ca.StringFormatter

/**
 * The (Context, AttributeSet?) constructor lets this view be declared in XML layouts. The default
 * style attribute is always 0.
 */
class TripFinishSummaryView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    val binding: ViewTripFinishSummaryBinding

    var data: TripFinishSummaryUI? = null
        set(value) {
            field = value
            // A null value only stores null and returns, so the views keep whatever the previous
            // value put in them.
            if (value == null) return

            with(binding) {
                val date = value.date
                // A missing date, CO2 value or payment text hides its whole row rather than
                // showing an empty field.
                if (date != null) dateAndTime.setDate(date) else dateAndTime.hide()
                originAddress.text = value.title
                destinationAddress.text = value.subtitle
                tripDurationValue.text = DurationFormatter.formatDuration(value.duration)
                tripDistanceValue.text = DurationFormatter.formatDistance(value.distance)
                val co2 = value.co2
                if (co2 == null) tripCo2.hide() else tripCo2Value.text =
                    StringFormatter.formatDouble(co2)
                if (value.paymentMethodText == null) tripPaymentMethod.hide() else {
                    tripPaymentMethodCardIcon.loadFrom(value.paymentIcon, null)
                    tripPaymentMethodValue.text = value.paymentMethodText
                }
                // Both the total label and the discount line are changed only when farePriceInfo
                // is present; otherwise they keep their current text.
                if (value.fareInfo?.farePriceInfo.isPresent()) {
                    // The format takes the label's current text as its argument, so the result
                    // depends on what the label already shows.
                    totalAmountLabel.text = String.format(
                        getString(R.string.text_plus_asterisk),
                        totalAmountLabel.text
                    )
                    // Inside this branch the check is always true, so this line can only make the
                    // label visible.
                    discountLabel.isVisible = value.fareInfo?.farePriceInfo.isPresent()
                    StringFormatter.setStyled(
                        discountLabel,
                        String.format(
                            getString(R.string.asterisk_plus_text),
                            value.fareInfo?.farePriceInfo
                        ),
                        StringFormatter.Style.DISCOUNT
                    )
                }
                // A null fare sets null text, which a TextView shows as empty.
                totalAmountValue.text = value.fareInfo?.fare
                title.text = value.total
                topIcon.setImageDrawable(value.topIconDrawable)
            }
        }

    init {
        // Inflating with attachToRoot false returns the layout's own root rather than this view,
        // and the cast to ConstraintLayout below relies on that.
        val view = LayoutInflater.from(context).inflate(R.layout.view_trip_finish_summary, this, false)
            .apply { addView(this) }

        // Every child view is required; the first one missing aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // A view that exists but has another type throws ClassCastException here instead of
        // reaching missingView.
        val dateAndTime = pr.a_2.p(view, R.id.dateAndTime) as DateAndTimeView?
            ?: missingView(R.id.dateAndTime)
        val destinationAddress = pr.a_2.p(view, R.id.destination_address) as TextView?
            ?: missingView(R.id.destination_address)
        val destinationIcon = pr.a_2.p(view, R.id.destination_icon) as ImageView?
            ?: missingView(R.id.destination_icon)
        val discountLabel = pr.a_2.p(view, R.id.discountLabel) as TextView?
            ?: missingView(R.id.discountLabel)
        val headerImage = pr.a_2.p(view, R.id.header_image) as RelativeLayout?
            ?: missingView(R.id.header_image)
        val okButton = pr.a_2.p(view, R.id.ok_button) as Button?
            ?: missingView(R.id.ok_button)
        val originAddress = pr.a_2.p(view, R.id.origin_address) as TextView?
            ?: missingView(R.id.origin_address)
        val originIcon = pr.a_2.p(view, R.id.origin_icon) as ImageView?
            ?: missingView(R.id.origin_icon)
        // The separators are not cast, so any view type is accepted for them.
        val separator1 = pr.a_2.p(view, R.id.separator1)
            ?: missingView(R.id.separator1)
        val separator2 = pr.a_2.p(view, R.id.separator2)
            ?: missingView(R.id.separator2)
        val separator3 = pr.a_2.p(view, R.id.separator3)
            ?: missingView(R.id.separator3)
        val title = pr.a_2.p(view, R.id.title) as TextView?
            ?: missingView(R.id.title)
        val topIcon = pr.a_2.p(view, R.id.topIcon) as AppCompatImageView?
            ?: missingView(R.id.topIcon)
        val totalAmountLabel = pr.a_2.p(view, R.id.totalAmountLabel) as TextView?
            ?: missingView(R.id.totalAmountLabel)
        val totalAmountValue = pr.a_2.p(view, R.id.totalAmountValue) as TextView?
            ?: missingView(R.id.totalAmountValue)
        val tripAmount = pr.a_2.p(view, R.id.trip_amount) as ConstraintLayout?
            ?: missingView(R.id.trip_amount)
        val tripAmountIcon = pr.a_2.p(view, R.id.trip_amount_icon) as ImageView?
            ?: missingView(R.id.trip_amount_icon)
        val tripCo2 = pr.a_2.p(view, R.id.trip_co2) as ConstraintLayout?
            ?: missingView(R.id.trip_co2)
        val tripCo2Icon = pr.a_2.p(view, R.id.trip_co2_icon) as ImageView?
            ?: missingView(R.id.trip_co2_icon)
        val tripCo2Value = pr.a_2.p(view, R.id.trip_co2_value) as TextView?
            ?: missingView(R.id.trip_co2_value)
        val tripDistance = pr.a_2.p(view, R.id.trip_distance) as ConstraintLayout?
            ?: missingView(R.id.trip_distance)
        val tripDistanceIcon = pr.a_2.p(view, R.id.trip_distance_icon) as ImageView?
            ?: missingView(R.id.trip_distance_icon)
        val tripDistanceValue = pr.a_2.p(view, R.id.trip_distance_value) as TextView?
            ?: missingView(R.id.trip_distance_value)
        val tripDuration = pr.a_2.p(view, R.id.trip_duration) as ConstraintLayout?
            ?: missingView(R.id.trip_duration)
        val tripDurationIcon = pr.a_2.p(view, R.id.trip_duration_icon) as ImageView?
            ?: missingView(R.id.trip_duration_icon)
        val tripDurationValue = pr.a_2.p(view, R.id.trip_duration_value) as TextView?
            ?: missingView(R.id.trip_duration_value)
        val tripPaymentMethod = pr.a_2.p(view, R.id.trip_payment_method) as ConstraintLayout?
            ?: missingView(R.id.trip_payment_method)
        val tripPaymentMethodCardIcon = pr.a_2.p(view, R.id.trip_payment_method_card_icon) as ImageView?
            ?: missingView(R.id.trip_payment_method_card_icon)
        val tripPaymentMethodIcon = pr.a_2.p(view, R.id.trip_payment_method_icon) as ImageView?
            ?: missingView(R.id.trip_payment_method_icon)
        val tripPaymentMethodValue = pr.a_2.p(view, R.id.trip_payment_method_value) as TextView?
            ?: missingView(R.id.trip_payment_method_value)

        // The layout root must be a ConstraintLayout, or this cast throws. The arguments must
        // follow the binding constructor's order.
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
     * Setting a listener replaces any earlier one on the button.
     */
    fun setOnOkButtonClickListener(listener: (View) -> Unit) = binding.okButton.setOnClickListener {
        listener(it)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
