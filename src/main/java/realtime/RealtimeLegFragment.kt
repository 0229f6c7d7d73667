package realtime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.R
import app.meep.domain.models.itinerary.ItineraryLeg
import java.text.DateFormat

/**
 * One leg of the reserve in progress: which leg of how many, where it goes from and to, and when. Its
 * arguments are "position", "reserve" (the ReserveWithActions) and "legs".
 */
class RealtimeLegFragment : RealtimePageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_realtime_leg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val position = args.getInt("position")
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val legs = args.getSerializable("legs") as List<ItineraryLeg>
        val leg = legs[position]
        val time = DateFormat.getTimeInstance(DateFormat.SHORT)
        view.requireViewById<TextView>(R.id.legTitle).text = getString(R.string.realtime_leg_title, position + 1, legs.size)
        view.requireViewById<TextView>(R.id.legPlaces).text = getString(R.string.realtime_leg_places, leg.from.address, leg.to.address)
        view.requireViewById<TextView>(R.id.legTimes).text =
            getString(R.string.realtime_leg_times, time.format(leg.startTime), time.format(leg.endTime))
    }
}
