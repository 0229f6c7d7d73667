package zones

import app.meep.domain.common.state.Resource
import data.CardRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/** Payment methods the user deleted whose deletion the backend has not confirmed yet. */
class PendingDeletions(private val repository: CardRepository) {
    private val tokens = ConcurrentHashMap.newKeySet<String>()

    fun add(token: String) {
        tokens += token
    }

    fun remove(token: String) {
        tokens -= token
    }

    /** Asks the backend again, in [scope], for each deletion still pending. */
    fun loadPendingDeletions(scope: CoroutineScope) {
        tokens.toList().forEach { token ->
            scope.launch {
                if (repository.deletePaymentMethod(token).first { it !is Resource.Loading } is Resource.Success) remove(token)
            }
        }
    }
}
