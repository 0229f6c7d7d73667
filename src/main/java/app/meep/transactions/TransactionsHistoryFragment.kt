/*
 * Shows transaction history as a list grouped under date headers, with a button that loads older
 * entries. Section lists from the view model's transactions stream feed the adapter, and its
 * showLoadMoreButton flag toggles the button. Each tap logs through the tracker, then asks the
 * view model for more.
 */
package app.meep.transactions

import app.analytics.screens.AnalyticsPaymentMethod
import analytics.Screen
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.meep.transactions.databinding.TransactionItemHeaderBinding
import app.meep.transactions.databinding.TransactionItemRowBinding
import app.meep.transactions.databinding.TransactionsHistoryFragmentBinding
import app.meep.common.delegates.viewBinding
import observers.observe
import history.TransactionsHistoryTracker
import history.TransactionsHistoryViewModel
import images.loadImage
import model.Transaction
import model.TransactionHeader
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.trackScreen
import ui.BaseFragment
import ui.HeaderListAdapter

class TransactionsHistoryFragment :
    BaseFragment(R.layout.transactions_history_fragment) {

    private val binding by viewBinding(TransactionsHistoryFragmentBinding::bind)
    private val viewModel: TransactionsHistoryViewModel by viewModel()
    private val trackingHelper: TransactionsHistoryTracker by inject()
    private val analyticsPaymentMethodLazy: AnalyticsPaymentMethod by inject()
    private val screen = Screen.Section.TransactionsHistory
    override val analyticsPaymentMethod: AnalyticsPaymentMethod
        get() = analyticsPaymentMethodLazy

    /**
     * Runs at construction, so the screen is tracked once per fragment instance, even if the view
     * is recreated.
     */
    init {
        trackScreen(screen)
    }

    /**
     * Built on first use in onViewCreated. The lambdas run with the header and row bindings as
     * receivers, so textViewDate and the row views resolve against them.
     */
    private val adapter by lazy {
        HeaderListAdapter(
            TransactionItemHeaderBinding::inflate,
            TransactionItemRowBinding::inflate,
            null,
            Transaction::transport,
            { header: TransactionHeader ->
                textViewDate.text = header.header
            },
            { row: Transaction ->
                textViewTitle.text = row.transport
                imageView.loadImage(row.icon)
                textViewPrice.fare = row.fare
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.materialToolbar) {
            // The tint applies to the existing icon drawable, and the safe call skips this when no
            // icon is set.
            navigationIcon?.setTint(Color.BLACK)
            setNavigationOnClickListener { onTapBack() }
        }

        binding.run {
            recyclerViewTransactions.adapter = adapter

            // Each emitted section list is handed to the adapter.
            observe(viewModel.transactions) { sections ->
                adapter.setSections(sections)
            }
        }

        binding.buttonDateFilter.run {
            setOnClickListener {
                trackingHelper.loadMoreHistory()
                viewModel.loadMoreTransactions()
            }

            // The button is shown only while the view model emits true.
            observe(viewModel.showLoadMoreButton) { showLoadMore ->
                isVisible = showLoadMore
            }
        }
    }
}
