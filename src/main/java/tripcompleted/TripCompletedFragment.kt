package tripcompleted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.R
import app.common.main.TripState
import app.meep.domain.models.tripplan.TripStatus
import org.koin.android.ext.android.get

/**
 * The end of a trip on the go, from its "tripStatus" argument: the distance ridden and a close
 * button, which asks for the valoration of the trip's journey and runs [onClose].
 */
class TripCompletedFragment : Fragment() {

    var onClose: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_trip_completed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val tripStatus = requireArguments().getSerializable("tripStatus") as TripStatus
        view.requireViewById<TextView>(R.id.tripCompletedDistance).text =
            getString(R.string.trip_completed_distance, tripStatus.distance)
        view.requireViewById<View>(R.id.tripCompletedClose).setOnClickListener {
            tripStatus.reserve?.token?.let(get<TripState>()::requestValoration)
            onClose()
        }
    }
}
