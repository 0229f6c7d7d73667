/*
 * Shows the trip status, the pickup ETA and the driver in a bottom sheet, read from the host
 * activity's view model. Each text follows one LiveData, and a missing value hides its view.
 */
package onthego

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.common.R
import app.common.onthego.view.OnTheGoDetailActivity
import base.BottomSheetContentFragment
import observers.observe
import util.formatDuration

/**
 * The sheet of an on-demand or taxi trip: its status, the pickup ETA while the vehicle is on its way,
 * and the driver.
 */
class OnTheGoOnDemandDetailFragment : BottomSheetContentFragment() {

    /**
     * Fetched from the host on each use, so the sheet shares the activity's view model and fails
     * outside OnTheGoDetailActivity.
     */
    private val viewModel get() = (requireActivity() as OnTheGoDetailActivity).viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_on_the_go_on_demand_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val status = view.requireViewById<TextView>(R.id.onDemandStatusText)
        val eta = view.requireViewById<TextView>(R.id.onDemandPickupEtaText)
        val driver = view.requireViewById<TextView>(R.id.onDemandDriverText)
        // Anything but a success is ignored, so the last status stays shown during a reload or
        // after a failure.
        viewLifecycleOwner.observe(viewModel.state) { resource ->
            val tripStatus = (resource as? app.meep.domain.common.state.Resource.Success)?.data ?: return@observe
            status.text = tripStatus.statusMessage
            driver.text = tripStatus.driver?.let { getString(R.string.onthego_driver, it.name) }
            driver.isVisible = tripStatus.driver != null
        }
        viewLifecycleOwner.observe(viewModel.pickupInfo) { info ->
            eta.text = info.eta?.let { getString(R.string.onthego_pickup_eta, it.formatDuration()) }
            eta.isVisible = info.eta != null
        }
    }

    /**
     * The collapsed sheet shows down to the status text's bottom; the offset is 0 before the view
     * exists.
     */
    override fun bottomSheetOffset(): Int = view?.findViewById<View>(R.id.onDemandStatusText)?.bottom ?: 0

    override fun halfExpandedRatio(): Float = 0.5f

    override fun expandedOffset(): Int = 0
}
