package history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.meep.domain.common.state.Resource
import app.meep.domain.models.toFare
import app.meep.remote.models.transactions.NetworkTransaction
import data.CardRepository
import kotlinx.coroutines.launch
import model.Transaction
import model.TransactionHeader
import ui.Section
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The user's transactions, newest first, a day under each heading; the first page loads at once
 * and [loadMoreTransactions] adds the next while there are more.
 */
class TransactionsHistoryViewModel(private val repository: CardRepository) : ViewModel() {

    private val loaded = mutableListOf<NetworkTransaction>()
    private var nextPage = 0
    private var loading = false

    private val _transactions = MutableLiveData<List<Section<TransactionHeader, Transaction>>>()
    val transactions: LiveData<List<Section<TransactionHeader, Transaction>>> = _transactions

    private val _showLoadMoreButton = MutableLiveData(false)
    val showLoadMoreButton: LiveData<Boolean> = _showLoadMoreButton

    init {
        loadMoreTransactions()
    }

    /** Loads the next page; a tap while one is loading is ignored, and a failed page can be asked for again. */
    fun loadMoreTransactions() {
        if (loading) return
        loading = true
        viewModelScope.launch {
            val page = repository.getTransactions(nextPage)
            loading = false
            if (page is Resource.Success) {
                nextPage++
                loaded += page.data.transactions
                _transactions.value = sections()
                _showLoadMoreButton.value = page.data.hasMore
            } else {
                _showLoadMoreButton.value = true
            }
        }
    }

    private fun sections(): List<Section<TransactionHeader, Transaction>> {
        val day = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        return loaded.groupBy { Instant.parse(it.date).atZone(ZoneId.systemDefault()).toLocalDate() }
            .map { (date, rows) ->
                Section(
                    TransactionHeader(day.format(date)),
                    rows.map { Transaction(it.concept, it.icon, it.amount.toFare(it.currency.orEmpty())) },
                )
            }
    }
}
