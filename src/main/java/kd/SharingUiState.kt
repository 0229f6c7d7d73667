package kd

/** The dialog over the bicycle sheet. */
sealed interface SharingUiState {
    /** No dialog. */
    data object ResetStateAction : SharingUiState

    /** A notice to read, such as the promotion of the estimated fare. */
    data class Notice(val info: NoticeInfo) : SharingUiState

    data object PaymentMethodNotFound : SharingUiState

    data class Error(val title: String, val message: String) : SharingUiState
}

data class NoticeInfo(val title: String, val description: String)
