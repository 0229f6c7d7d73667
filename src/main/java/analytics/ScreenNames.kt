package analytics

/** Screens whose time on screen is measured, as analytics names them. */
sealed class ScreenNames(val id: String) {
    sealed class MyCard(id: String) : ScreenNames(id) {
        data object CardDetail : MyCard("my_card_detail")
    }
}
