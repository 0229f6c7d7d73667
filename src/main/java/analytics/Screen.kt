package analytics

/** Screens of the app's sections, as analytics names them. */
sealed class Screen(val id: String) {
    sealed class Section(id: String) : Screen(id) {
        data object TransactionsHistory : Section("transactions_history")
    }
}
