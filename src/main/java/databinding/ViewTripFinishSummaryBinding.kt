/*
 * Holds every view of the trip finish summary. These are the header, title and top icon, the
 * origin and destination addresses with icons, and the date and time. They also include the
 * distance, duration, CO2, amount and payment method rows, the total and discount labels, three
 * separators and the OK button. Many arguments share a type, so swapping two of them still
 * compiles.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.meep.customviews.date.DateAndTimeView

/** Typed handles to view_trip_finish_summary; TripFinishSummaryView looks the views up itself. */
class ViewTripFinishSummaryBinding(
    private val rootView: ConstraintLayout,
    val dateAndTime: DateAndTimeView,
    val destinationAddress: TextView,
    val destinationIcon: ImageView,
    val discountLabel: TextView,
    val headerImage: RelativeLayout,
    val okButton: Button,
    val originAddress: TextView,
    val originIcon: ImageView,
    val separator1: View,
    val separator2: View,
    val separator3: View,
    val title: TextView,
    val topIcon: AppCompatImageView,
    val totalAmountLabel: TextView,
    val totalAmountValue: TextView,
    val tripAmount: ConstraintLayout,
    val tripAmountIcon: ImageView,
    val tripCo2: ConstraintLayout,
    val tripCo2Icon: ImageView,
    val tripCo2Value: TextView,
    val tripDistance: ConstraintLayout,
    val tripDistanceIcon: ImageView,
    val tripDistanceValue: TextView,
    val tripDuration: ConstraintLayout,
    val tripDurationIcon: ImageView,
    val tripDurationValue: TextView,
    val tripPaymentMethod: ConstraintLayout,
    val tripPaymentMethodCardIcon: ImageView,
    val tripPaymentMethodIcon: ImageView,
    val tripPaymentMethodValue: TextView,
) : ViewBinding {
    /**
     * The root is the first constraint layout passed, not tripAmount or any other constraint
     * layout row.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
