package mycard

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import app.common.R

/** The wallet's navigation host: the card list first, then a card, its top-up and history. */
class MyCardFragment : NavHostFragment() {
    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)
        navHostController.setGraph(R.xml.my_card_nav_graph)
    }
}
