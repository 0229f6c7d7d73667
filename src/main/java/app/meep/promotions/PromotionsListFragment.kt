/*
 * Shows a bottom sheet that lists promotions delivered by the view model's state. Each state
 * drives the views: Loading shows the progress bar, Success either shows the empty view or shows
 * the content and submits the list, and Failure logs the error and shows an error view whose
 * button asks the view model to retry. A lazily built adapter binds each row and wires expand
 * clicks only when the promotion has terms.
 */
package app.meep.promotions

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.meep.domain.common.state.Resource
import app.meep.domain.models.promotions.Promotion
import app.meep.promotions.databinding.FragmentPromotionsListBinding
import app.meep.promotions.databinding.PromotionsListItemBinding
import base.BaseBottomSheetFragment
import base.PromotionsAdapter
import decorations.SpacingItemDecoration
import app.meep.common.delegates.viewBinding
import dimens.dp
import flows.go
import icons.IconResolver
import images.load
import listeners.BackNavigationListener
import logging.LoggerHolder
import navigation.Navigator
import tracking.Screen
import tracking.trackScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import promotionlist.PromotionClickListener
import promotionlist.PromotionsViewModel
import app.analytics.screens.AnalyticsEvent
import app.analytics.screens.AnalyticsTracker
import views.hide
import views.show

internal class PromotionsListFragment : BaseBottomSheetFragment(R.layout.fragment_promotions_list) {

    init {
        // Runs at construction, before any view exists.
        trackScreen(Screen.Promotions)
    }

    private val binding by viewBinding(FragmentPromotionsListBinding::bind)

    private val iconResolver: IconResolver by inject()
    /** The app's one tracker, shared with the other screens. */
    private val analytics: AnalyticsTracker by inject()
    private val navigator: Navigator by inject()

    /**
     * Lazy, so it is first built in onViewCreated; its binder reads binding.recyclerView, which
     * needs the view. Rows are identified by Promotion::id.
     */
    private val adapter by lazy {
        PromotionsAdapter(
            PromotionsListItemBinding::inflate,
            Promotion::id
        ) { promoBinding, promotion ->
            promoBinding.companyIcon.load(iconResolver.getIcon(promotion.pelviNex).url)
            with(promoBinding) {
                title.text = promotion.title
                summary.text = promotion.description

                val termsAndCondition = promotion.terms
                // Terms that are empty or whitespace only count as absent, which hides the
                // dropdown button.
                val hasTermsAndConditions = !termsAndCondition.isBlank()
                dropdownButton.isVisible = hasTermsAndConditions

                if (hasTermsAndConditions) {
                    details.text = termsAndCondition
                    // The card and the dropdown button get separate listeners over the same row,
                    // list, navigator and promotion, differing only in the final argument.
                    card.setOnClickListener(
                        PromotionClickListener(
                            promoBinding,
                            binding.recyclerView,
                            navigator,
                            promotion,
                            0
                        )
                    )
                    dropdownButton.setOnClickListener(
                        PromotionClickListener(
                            promoBinding,
                            binding.recyclerView,
                            navigator,
                            promotion,
                            1
                        )
                    )
                } else {
                    // Rows are recycled, so clearing the text, hiding the details and removing
                    // both listeners stops a reused row from keeping an earlier promotion's terms
                    // or clicks.
                    details.text = null
                    details.isVisible = false
                    card.setOnClickListener(null)
                    dropdownButton.setOnClickListener(null)
                }
            }
        }
    }

    private val viewModel: PromotionsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener(BackNavigationListener(this@PromotionsListFragment))
            // Adds 16dp below each item.
            val spacing = 16.dp
            recyclerView.addItemDecoration(SpacingItemDecoration(bottom = spacing))
            recyclerView.adapter = adapter
            // Goes back, records the close event and then dismisses this sheet.
            noPromotionsFound.setOnButtonClickListener {
                navigator.back()
                analytics.track(AnalyticsEvent.PromotionsClosed)
                dismiss()
            }
            // Retry goes to the view model; the views change only through the state collected
            // below.
            error.setOnButtonClickListener { viewModel.onRetry() }
        }

        go(viewModel.state) { state ->
            if (state is Resource.Loading) {
                binding.progressBar.show()
            } else {
                binding.progressBar.hide()
            }
            when (state) {
                is Resource.Success -> {
                    val promotions = state.data
                    binding.error.hide()
                    when {
                        // An empty list shows the empty view and is not passed to the adapter.
                        promotions.isEmpty() -> binding.noPromotionsFound.show()
                        else -> {
                            binding.content.show()
                            adapter.submitList(promotions)
                        }
                    }
                }

                is Resource.Failure -> {
                    // The logger may be null, so logging is skipped then, but the error view is
                    // still shown.
                    LoggerHolder.logger?.error("Error getting promotions: ${state.error}")
                    binding.error.show()
                }

                // Nothing more to do here, since the progress bar was already handled above.
                Resource.Loading -> Unit
            }
        }
    }
}
