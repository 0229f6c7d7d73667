package reserve.flow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.sharing.SharingUiState

class PromotionCollector(
    private val state: State<SharingUiState>,
    private val uiState: MutableState<SelectedPlaceState>,
) {
    suspend fun invoke() {
        // Only surfaces the promotion when the state allows it and one is present
        if (state.value.showPromotion) {
            val promotion = state.value.promotion
            // A missing promotion leaves uiState as it was; nothing is reset to None.
            if (promotion != null) {
                uiState.value = SelectedPlaceState.Promotion(promotion)
            }
        }
    }
}
