/*
 * Shows a dialog listing companies from OnDemandViewModel, switching between a progress bar, an
 * error view and the list as the companies Resource changes. onCreate starts collecting once a
 * view lifecycle owner exists, and onViewCreated wires the adapter, row clicks, spacing, closing
 * and retry. Tapping a row passes the tapped id and all loaded ids to updateSelectedZone,
 * dismisses the dialog, then reports the id to analytics. Rows are built by inflateItem and filled
 * by bindItem.
 */
package app.common.map.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import app.common.R
import app.common.databinding.FragmentOnDemandCompaniesBinding
import app.common.databinding.ItemOnDemandBinding
import app.meep.domain.common.state.Resource
import app.meep.domain.models.pelviNex.PelviNexWithPromotion
import androidx.core.view.isVisible
import base.BaseDialogFragment
import base.CompaniesAdapter
import base.OnItemClickListener
import decorations.SpacingItemDecoration
import dimens.dp
import app.meep.common.delegates.viewBinding
import tracking.trackScreen
import icons.setIcons
import icons.setPromotion
import kotlinx.coroutines.flow.collect
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.Screen
import tracking.ZoneService
import viewmodels.OnDemandViewModel
import views.hide
import views.show
import androidx.lifecycle.lifecycleScope

class OnDemandCompaniesFragment :
        BaseDialogFragment(R.layout.fragment_on_demand_companies) {

  private val binding by viewBinding(
          FragmentOnDemandCompaniesBinding::bind
  )

  private val zoneService: ZoneService by lazy {
    get()
  }

  init {
    // Runs at construction, so the screen is tracked before onCreate or any view exists.
    trackScreen(Screen.OnDemandCompanies)
  }

  private val adapter by lazy {
    CompaniesAdapter(::inflateItem, null, ::bindItem)
  }

  private val viewModel: OnDemandViewModel by viewModel()

  private val analytics: Analytics by activityViewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Collection runs in the current view's lifecycleScope, so binding is only touched while a
    // view exists; a null owner, seen after the view is destroyed, launches nothing.
    viewLifecycleOwnerLiveData.observe(this) { owner ->
    owner?.lifecycleScope?.launchWhenCreated {
      viewModel.companies.collect {
        // Both flags are reset on every emission, so a Success hides the progress bar and the
        // error view alike.
        binding.progressBar.isVisible = it is Resource.Loading

        binding.errorView.isVisible = it is Resource.Failure

        when (it) {
          is Resource.Success -> {
            val companies = it.data
            binding.rvCompanies.show()
            adapter.submitList(companies)
          }

          is Resource.Failure -> {
            val error = it.error
            // On Failure the list is hidden but keeps its last submitted items.
            binding.rvCompanies.hide()
          }

          Resource.Loading -> Unit
        }

      }
    }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.rvCompanies.adapter = adapter

    adapter.onItemClickListener = OnItemClickListener { pelviNexWithPromotion, _ ->
      val pelviNexId = pelviNexWithPromotion.pelviNex.id
      (viewModel.companies.value as? Resource.Success)?.run {
        // Tapping id 3 with loaded ids [1, 3, 5] passes 3 and [1, 3, 5].
        viewModel.zoneService.updateSelectedZone(pelviNexId, data.map { it.pelviNex.id })
      }
      dismiss()

      analytics.pelviNexSelected(pelviNexId)
    }

    binding.rvCompanies.addItemDecoration(SpacingItemDecoration(8.dp, bottom = 8.dp))

    binding.toolbar.setNavigationOnClickListener {
      dismiss()
    }

    binding.errorView.setOnButtonClickListener {
      // Bumping the value and restoring it makes the view model reload
      with(viewModel.refreshTrigger) {
        val current = value
        // With a current value of 0 the trigger goes to 1 and back to 0.
        value = current + 1
        value = current
      }
    }
  }

  /**
   * b is the attach-to-parent flag of the generated binding's inflate.
   */
  private fun inflateItem(layoutInflater: LayoutInflater, parent: ViewGroup, b: Boolean) =
          ItemOnDemandBinding.inflate(
                  layoutInflater, parent, b
          )

  private fun bindItem(
          itemBinding: ItemOnDemandBinding,
          pelviNexWithPromotion: PelviNexWithPromotion
  ) {
    itemBinding.onDemandIcon.setIcons(pelviNexWithPromotion.pelviNex.icons)
    itemBinding.onDemandIcon.setPromotion(pelviNexWithPromotion.promotion)

    itemBinding.onDemandName.text = pelviNexWithPromotion.pelviNex.name
  }
}
