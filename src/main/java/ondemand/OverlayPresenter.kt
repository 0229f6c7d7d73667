package ondemand

import app.auth.SessionRepository
import app.common.databinding.FragmentOnDemandHomeOverlayBinding
import app.common.ondemand.view.OnDemandNewDesignFragment
import com.google.android.material.appbar.MaterialToolbar
import navigation.OpenLoginAction
import viewmodel.OnDemandViewModel

/**
 * The views over the on-demand map: the two places (a tap searches one by name) and the next
 * step, from the pickup to the drop-off, then to the ride between them (signed in).
 */
class OverlayPresenter(
    val fragment: OnDemandNewDesignFragment,
    val binding: FragmentOnDemandHomeOverlayBinding,
    private val viewModel: OnDemandViewModel,
    private val session: SessionRepository,
    val toolbar: MaterialToolbar,
) {
    init {
        binding.originText.setOnClickListener { viewModel.placeSearch.value = OnDemandViewModel.PlaceSearch.Origin }
        binding.destinationText.setOnClickListener { viewModel.placeSearch.value = OnDemandViewModel.PlaceSearch.Destination }
        binding.nextButton.setOnClickListener { next() }
    }

    private fun next() {
        val origin = viewModel.origin.value ?: return
        if (viewModel.selecting.value !is OnDemandViewModel.Selecting.Destination) {
            viewModel.selecting.value = OnDemandViewModel.Selecting.Destination(false)
            return
        }
        val destination = viewModel.destination.value ?: return
        if (session.session.value == null) return OpenLoginAction(fragment.requireContext())()
        fragment.setState(OnDemandNewDesignFragment.ViewState.RouteSelected(origin, destination))
    }
}
