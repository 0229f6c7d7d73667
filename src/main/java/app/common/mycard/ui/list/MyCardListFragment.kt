/*
 * Shows the user's saved payment methods and switches among loading, list, empty and error layouts
 * as the view model's validateCards resources arrive. Adapter callbacks select or delete a method,
 * open the card data form, refresh, or go back. Select and delete refresh the data after their
 * result is observed. refreshData runs on every resume, on retry and after those actions, so the
 * list reloads whenever the screen returns or changes. Expired-card notices are collected per view
 * lifecycle, and a back-to-home action navigates away.
 */
package app.common.mycard.ui.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import app.common.ActionBackToHome
import app.common.R
import app.common.databinding.FragmentMyCardListBinding
import app.common.mycard.ui.model.hasPaymentMethods
import app.meep.common.models.cards.PaymentMethodView
import app.meep.domain.common.state.Resource
import bindings.rootContext
import core.CardProvider
import core.CardService
import core.Screen
import data.CardRepository
import app.meep.common.delegates.viewBinding
import extensions.dividerColor
import extensions.navController
import extensions.navigateTo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mycard.ActionMyCardListFragmentToAddCardDataFormFragment
import app.common.mycard.ui.list.BackPressAction
import mycard.MyCardListViewModel
import mycard.PaymentMethodAdapter
import observers.observe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.trackScreen
import views.gone
import views.snackbar
import views.string
import views.visible

class MyCardListFragment : Fragment(R.layout.fragment_my_card_list) {

    /**
     * Internal so ExpiredCardCollector can reach root; usable only while the fragment has a view.
     */
    internal val binding: FragmentMyCardListBinding by viewBinding(BindingFactory)

    val viewModel: MyCardListViewModel by viewModel()

    private val repository: CardRepository by inject()

    /**
     * Runs at construction, before any view exists, so tracking fires once per fragment instance
     * rather than per view recreation.
     */
    init {
        trackScreen(Screen.MyCard.CardList.Main)
    }

    private val cardService: CardService by inject()

    private val cardProvider: CardProvider by inject()

    /**
     * Lazy, so it is built on first use in onViewCreated and reused by later views of the same
     * fragment; callback order is select, delete, detail, refresh, back.
     */
    private val adapter: PaymentMethodAdapter by lazy {
        PaymentMethodAdapter(
            { paymentMethodView -> selectPaymentMethod(paymentMethodView) },
            { paymentMethodView -> deletePaymentMethod(paymentMethodView) },
            { titleRes, paymentMethodView -> navigateToDetail(titleRes, paymentMethodView) },
            { viewModel.refreshData() },
            { activity?.onBackPressed() }
        )
    }

    private fun selectPaymentMethod(paymentMethodView: PaymentMethodView) {
        // Every value the returned result delivers triggers a refresh, so the list shows the new
        // selection.
        observe(viewModel.selectPaymentMethod(paymentMethodView)) {
            viewModel.refreshData()
        }
    }

    private fun deletePaymentMethod(paymentMethodView: PaymentMethodView) {
        observe(viewModel.deletePaymentMethod(paymentMethodView)) {
            viewModel.refreshData()
        }
    }

    private fun navigateToDetail(titleRes: Int, paymentMethodView: PaymentMethodView) {
        val navController = findNavController()
        val title = getString(titleRes)
        // The card token identifies the method being opened in the data form.
        val directions = ActionMyCardListFragmentToAddCardDataFormFragment(title, paymentMethodView.token, null)
        navController.navigate(directions)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only BackToHomeAction is handled; any other action is ignored here.
        observe(viewModel.backPressAction) { backPressAction ->
            if (backPressAction is BackPressAction.BackToHomeAction) {
                navController().navigateTo(ActionBackToHome(backPressAction.launchedFromUrl, null))
            }
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with the next view.
        viewModel.validateCards.onEach { resource ->
            with(binding) {
                // While loading, only the spinner stays visible.
                if (resource is Resource.Loading) {
                    loading.visible()
                    rvCards.gone()
                    emptyView.gone()
                    subtitle.gone()
                    errorView.gone()
                }
                if (resource is Resource.Success) {
                    val data = resource.data
                    loading.gone()
                    adapter.submitList(data)
                    // With an empty list, the empty view shows and the subtitle and list hide.
                    // With three cards, the reverse holds.
                    emptyView.isVisible = data.isEmpty()
                    subtitle.isVisible = !data.isEmpty()
                    rvCards.isGone = data.isEmpty()
                    errorView.gone()
                    // Cards exist but none of them can be used to pay
                    if (!data.isEmpty() && !data.hasPaymentMethods()) {
                        root.snackbar(root.string(R.string.my_card_list_empty_disclaimer), -1, null, null, null)
                    }
                } else if (resource is Resource.Failure) {
                    loading.gone()
                    rvCards.gone()
                    emptyView.gone()
                    subtitle.gone()
                    errorView.visible()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new view owner is emitted for each created view, and null after it is destroyed. Each
        // view therefore gets its own collector, cancelled with that view's scope.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            owner?.lifecycleScope?.launchWhenCreated {
                viewModel.expiredCardDetected.collect(ExpiredCardCollector(this@MyCardListFragment))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the foreground, including the first show.
        viewModel.refreshData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.retry.setOnClickListener {
            viewModel.refreshData()
        }

        // The empty-state button leaves the screen the same way a back press does.
        binding.emptyView.onButtonClickListener = {
            activity?.onBackPressed()
        }

        binding.rvCards.addItemDecoration(
            DividerItemDecoration(
                view.context,
                DividerItemDecoration.VERTICAL
            ).apply {
                // Tints the divider with the colour resolved from the binding's context.
                drawable?.setTint(binding.rootContext().dividerColor())
            }
        )

        binding.rvCards.adapter = adapter
    }
}
