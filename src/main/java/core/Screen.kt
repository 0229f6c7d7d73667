package core

/** The wallet's screens, as analytics names them. */
sealed class Screen(val id: String) {
    sealed class MyCard(id: String) : Screen(id) {
        sealed class CardList(id: String) : MyCard(id) {
            data object Main : CardList("my_card_list")
        }
    }
}
